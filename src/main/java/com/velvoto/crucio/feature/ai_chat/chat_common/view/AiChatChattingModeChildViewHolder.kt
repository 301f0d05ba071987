/*
 * Holds one child row of a model group with two bindings over the same root. The group-child
 * binding gives the click target, and the model binding gives the views that DimenUtils.bindModel
 * fills.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatChattingModelBinding
import com.velvoto.crucio.databinding.ItemAiChatChattingModelGroupChildBinding

class AiChatChattingModeChildViewHolder(
    val groupChildBinding: ItemAiChatChattingModelGroupChildBinding
) : RecyclerView.ViewHolder(groupChildBinding.root) {
    /**
     * bind looks up the model layout's views by id under this root, so those ids must exist in the
     * group-child layout.
     */
    val modelBinding = ItemAiChatChattingModelBinding.bind(groupChildBinding.root)

    companion object {
        fun create(parent: ViewGroup): AiChatChattingModeChildViewHolder {
            val binding = ItemAiChatChattingModelGroupChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return AiChatChattingModeChildViewHolder(binding)
        }
    }
}
