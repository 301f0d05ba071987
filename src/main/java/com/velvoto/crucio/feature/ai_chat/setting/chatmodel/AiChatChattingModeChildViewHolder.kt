/*
 * Shows one model row inside a group's nested list and reports a tap as that model's uuid. The
 * child layout's root is also bound as the plain model layout, so DimenUtils.bindModel fills it
 * the same way it fills single rows.
 */
package com.velvoto.crucio.feature.ai_chat.setting.chatmodel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatChattingModelBinding
import com.velvoto.crucio.databinding.ItemAiChatChattingModelGroupChildBinding
import unnamed.DimenUtils
import unnamed.AiChatChattingModel

class AiChatChattingModeChildViewHolder(val groupBinding: ItemAiChatChattingModelGroupChildBinding) : RecyclerView.ViewHolder(groupBinding.root) {

    /**
     * This works only because the child layout contains the views that the model binding expects
     * under the same ids.
     */
    private val modelBinding = ItemAiChatChattingModelBinding.bind(groupBinding.root)

    fun bindModel(model: AiChatChattingModel, onItemClick: (String) -> Unit) {
        DimenUtils.bindModel(modelBinding, model)

        // The listener is replaced on each bind, so a recycled holder reports the uuid of the
        // model it now shows.
        groupBinding.root.setOnClickListener {
            onItemClick(model.info.uuid)
        }
    }

    companion object {
        fun create(group: ViewGroup): AiChatChattingModeChildViewHolder {
            val groupBinding = ItemAiChatChattingModelGroupChildBinding.inflate(
                LayoutInflater.from(group.context),
                group,
                false
            )
            return AiChatChattingModeChildViewHolder(groupBinding)
        }
    }
}
