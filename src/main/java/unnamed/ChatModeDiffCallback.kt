package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are matched by their mode and compared by full equality; when only the selected flag
 * changed, payload 11 lets the adapter refresh just the checkbox.
 */
class ChatModeDiffCallback : DiffUtil.ItemCallback<ChatModeItem>() {
    override fun areItemsTheSame(oldItem: ChatModeItem, newItem: ChatModeItem): Boolean {
        return oldItem.info == newItem.info
    }

    override fun areContentsTheSame(oldItem: ChatModeItem, newItem: ChatModeItem): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: ChatModeItem, newItem: ChatModeItem): Any? {
        if (oldItem.selected != newItem.selected) {
            return 11
        }
        return null
    }
}
