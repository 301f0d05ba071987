/*
 * Shows a group holding exactly one model as a single row with no nested list. It uses the same
 * model layout and DimenUtils.bindModel as the child rows.
 */
package com.velvoto.crucio.feature.ai_chat.setting.chatmodel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatChattingModelBinding
import com.velvoto.crucio.databinding.ItemAiChatChattingModelSingleBinding
import unnamed.DimenUtils
import unnamed.AiChatChattingModelGroups

class AiChatChattingModelSingleViewHolder(val singleBinding: ItemAiChatChattingModelSingleBinding) : RecyclerView.ViewHolder(singleBinding.root) {

    /**
     * The single layout's root is bound again as the model layout, so it must contain that
     * layout's views.
     */
    private val modelBinding = ItemAiChatChattingModelBinding.bind(singleBinding.root)

    fun bind(item: AiChatChattingModelGroups, onItemClick: (String) -> Unit) {
        // An empty group returns before binding and leaves the views as they were. The adapter
        // routes empty groups to the unsupported holder instead.
        val model = item.models.firstOrNull() ?: return
        DimenUtils.bindModel(modelBinding, model)

        // A tap reports the first model's uuid. The listener is reset on each bind.
        singleBinding.root.setOnClickListener {
            onItemClick(model.info.uuid)
        }
    }

    companion object {
        fun create(group: ViewGroup): AiChatChattingModelSingleViewHolder {
            val singleBinding = ItemAiChatChattingModelSingleBinding.inflate(
                LayoutInflater.from(group.context),
                group,
                false
            )
            return AiChatChattingModelSingleViewHolder(singleBinding)
        }
    }
}
