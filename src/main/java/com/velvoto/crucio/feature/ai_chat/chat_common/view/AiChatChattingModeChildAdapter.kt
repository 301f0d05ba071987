/*
 * Shows the models of one group as tappable rows, diffed by uuid. The group view holder sets
 * onItemClick before it submits the models, and each bound row hands its uuid to that callback.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import unnamed.AiChatChattingModel
import unnamed.DimenUtils

class AiChatChattingModeChildAdapter : ListAdapter<AiChatChattingModel, RecyclerView.ViewHolder>(
    DataClassDiffCallback<AiChatChattingModel> { it.info.uuid }
) {
    var onItemClick: (String) -> Unit = { }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return AiChatChattingModeChildViewHolder.create(parent)
    }

    @Suppress("OPT_IN_USAGE")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        holder as AiChatChattingModeChildViewHolder

        val item = getItem(position)
        // The listener keeps the callback that is set at bind time
        val itemClick = onItemClick
        // Fills the model views through the second binding that the holder made over the same
        // root.
        DimenUtils.bindModel(holder.modelBinding, item)

        with(holder.groupChildBinding) {
            root.setOnClickListener { itemClick(item.info.uuid) }
        }
    }
}
