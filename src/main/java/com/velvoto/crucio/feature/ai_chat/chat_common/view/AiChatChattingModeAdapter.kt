/*
 * Lists chat model groups and picks a layout for each group from its model count. A group with one
 * model shows as a single row, a larger group shows as a titled nested list fed to a child
 * adapter, and an empty group shows as an unsupported placeholder. Both the single row and the
 * nested rows report a tap as the model's uuid through onItemClick.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import kotlin.collections.firstOrNull
import unnamed.AiChatChattingModelGroups
import unnamed.DimenUtils

class AiChatChattingModeAdapter(
    private val onItemClick: (modelKey: String) -> Unit = {}
) : ListAdapter<AiChatChattingModelGroups, RecyclerView.ViewHolder>(
    DataClassDiffCallback(AiChatChattingModelGroups::groupKey)
) {

    // Layout ids double as view types, and onCreateViewHolder matches them. For example, a group
    // of 3 models gets the group layout.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.models.isEmpty() -> {
                R.layout.item_unsupported
            }

            item.models.size == 1 -> {
                R.layout.item_ai_chat_chatting_model_single
            }

            else -> {
                R.layout.item_ai_chat_chatting_model_group
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ai_chat_chatting_model_single -> {
                AiChatChattingModelSingleViewHolder.create(parent)
            }

            R.layout.item_ai_chat_chatting_model_group -> {
                AiChatChattingModelGroupViewHolder.create(parent)
            }

            else -> {
                // This covers item_unsupported and any other id.
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    @Suppress("OPT_IN_USAGE")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        when (holder) {
            is AiChatChattingModelSingleViewHolder -> {
                // Returns without binding when there is no model, which is the case the single
                // layout is never chosen for.
                val model = item.models.firstOrNull()
                if (model == null) {
                    return
                }
                DimenUtils.bindModel(holder.modelBinding, model)
                with(holder.singleBinding) {
                    root.setOnClickListener { onItemClick(model.info.uuid) }
                }
            }

            is AiChatChattingModelGroupViewHolder -> {
                // The callback is set before submitList so that the child rows bound from the new
                // list carry it. Each group holder owns its child adapter, so a recycled holder
                // just receives the new group's models.
                holder.childAdapter.onItemClick = onItemClick
                holder.childAdapter.submitList(item.models)
                holder.binding.titleView.text = item.name.orEmpty()
            }
        }
    }
}
