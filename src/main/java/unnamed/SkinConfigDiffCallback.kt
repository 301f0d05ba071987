/*
 * Tells DiffUtil how to compare chat skin configs: same item by getKey(), same contents by
 * equality, and a partial-update payload when just the in-use flag flips.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.ChatSkinConfig

class SkinConfigDiffCallback : DiffUtil.ItemCallback<ChatSkinConfig>() {
    override fun areContentsTheSame(oldItem: ChatSkinConfig, newItem: ChatSkinConfig): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ChatSkinConfig, newItem: ChatSkinConfig): Boolean {
        return oldItem.getKey() == newItem.getKey()
    }

    override fun getChangePayload(oldItem: ChatSkinConfig, newItem: ChatSkinConfig): Any? {
        // Partial-update payload when only the in-use state changed
        if (oldItem.isUsing != newItem.isUsing) {
            return 13
        }
        // Any other content change returns null, so DiffUtil rebinds the whole item.
        return null
    }
}
