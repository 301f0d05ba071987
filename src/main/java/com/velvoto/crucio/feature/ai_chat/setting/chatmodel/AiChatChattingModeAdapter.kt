/*
 * Picks a row layout for each model group by how many models it holds, then hands binding to the
 * matching holder. The layout resource id is also the view type, so getItemViewType and
 * onCreateViewHolder must use the same ids. The diff callback keys groups by groupKey. Taps
 * anywhere reach onItemClick as a model uuid.
 */
package com.velvoto.crucio.feature.ai_chat.setting.chatmodel

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.AiChatChattingModelGroups

class AiChatChattingModeAdapter(
    private val onItemClick: (String) -> Unit = {}
) : ListAdapter<AiChatChattingModelGroups, RecyclerView.ViewHolder>(DataClassDiffCallback { it.groupKey }) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            // An empty group gets the unsupported layout, and onBindViewHolder matches neither
            // branch for that holder, so it stays unbound.
            item.models.isEmpty() -> R.layout.item_unsupported
            // Exactly one model shows as a flat row. Two or more, for example three, get the group
            // layout with a nested list.
            item.models.size == 1 -> R.layout.item_ai_chat_chatting_model_single
            else -> R.layout.item_ai_chat_chatting_model_group
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is AiChatChattingModelSingleViewHolder -> {
                holder.bind(item, onItemClick)
            }

            is AiChatChattingModelGroupViewHolder -> {
                holder.bind(item, onItemClick)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ai_chat_chatting_model_single -> AiChatChattingModelSingleViewHolder.create(parent)
            R.layout.item_ai_chat_chatting_model_group -> AiChatChattingModelGroupViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }
}
