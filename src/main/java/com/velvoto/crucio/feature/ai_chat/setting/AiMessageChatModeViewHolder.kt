/*
 * Wraps one inflated chat mode row. bindInfo sets the title and description, and updateSelected
 * changes only the checkbox's selected flag, so the adapter can refresh selection without
 * resetting the text.
 */
package com.velvoto.crucio.feature.ai_chat.setting

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatChattingModeBinding
import unnamed.AiChatChattingModeInfo

class AiMessageChatModeViewHolder(private val binding: ItemAiChatChattingModeBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindInfo(info: AiChatChattingModeInfo) = binding.run {
        titleView.text = info.title
        descView.text = info.description
    }

    fun updateSelected(selected: Boolean) = binding.run {
        checkbox.isSelected = selected
    }
}
