/*
 * Holds a group that has just one model, shown as a single row. The outer binding gives the
 * clickable root, and a second binding over that root gives the model views.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatChattingModelBinding
import com.velvoto.crucio.databinding.ItemAiChatChattingModelSingleBinding

class AiChatChattingModelSingleViewHolder(
    val singleBinding: ItemAiChatChattingModelSingleBinding
) : RecyclerView.ViewHolder(singleBinding.root) {
    /**
     * The single-row layout must contain the model layout's view ids, or bind throws.
     */
    val modelBinding = ItemAiChatChattingModelBinding.bind(singleBinding.root)

    companion object {
        fun create(parent: ViewGroup): AiChatChattingModelSingleViewHolder {
            val binding = ItemAiChatChattingModelSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return AiChatChattingModelSingleViewHolder(binding)
        }
    }
}
