/*
 * Row holder for self skins that switches its action button between in-use and usable states from
 * the item's isUsing flag.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinConfigSelfBinding
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.ChatSkinConfig
import unnamed.DimenUtils

class AiChatSkinConfigSelfViewHolder(val binding: ItemAiSkinConfigSelfBinding) : RecyclerView.ViewHolder(binding.root) {
    val size = DimenUtils.dp(108)
    fun updateUseButton(item: ChatSkinConfig, useSkinClick: (ChatSkinConfig) -> Unit) {
        binding.actionView.apply {
            // An in-use row is deactivated and its listener removed, which also clears a listener
            // left from a reused row. Any other row is activated, and its click sends this item to
            // useSkinClick.
            if (item.isUsing) {
                isActivated = false
                text = "使用中"
                setOnClickListener(null)
            } else {
                isActivated = true
                text = "使用"
                setOnClickListener { useSkinClick(item) }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiChatSkinConfigSelfViewHolder {
            return AiChatSkinConfigSelfViewHolder(
                ItemAiSkinConfigSelfBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
