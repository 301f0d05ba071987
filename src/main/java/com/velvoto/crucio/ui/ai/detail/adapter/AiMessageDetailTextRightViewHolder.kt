/*
 * View holder for the ItemAiMessageTextRightBinding layout. It hands this layout's avatar, text
 * and checkbox views to AiMessageDetailTextViewHolder by overriding that class's view properties.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velvoto.crucio.databinding.ItemAiMessageTextRightBinding

class AiMessageDetailTextRightViewHolder(binding: ItemAiMessageTextRightBinding) : AiMessageDetailTextViewHolder(binding) {
    private val contentLayout: ViewGroup = binding.contentLayout
    override val avatarView = binding.avatarView
    override val textView = binding.textView
    override val checkbox = binding.checkbox

    companion object {
        fun create(parent: ViewGroup): AiMessageDetailTextRightViewHolder {
            // Inflating with attachToRoot set to false keeps the parent's layout params and lets
            // RecyclerView attach the row itself.
            val binding = ItemAiMessageTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiMessageDetailTextRightViewHolder(binding)
        }
    }
}
