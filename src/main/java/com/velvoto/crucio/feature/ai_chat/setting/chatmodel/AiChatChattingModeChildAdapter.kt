package com.velvoto.crucio.feature.ai_chat.setting.chatmodel

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.lanravel.skypaging.DataClassDiffCallback
import unnamed.AiChatChattingModel

/**
 * Rows are diffed by info.uuid, so a change to selected or isVipUser on the same uuid re-binds that
 * row instead of moving it.
 */
class AiChatChattingModeChildAdapter : ListAdapter<AiChatChattingModel, AiChatChattingModeChildViewHolder>(
    DataClassDiffCallback { it.info.uuid }
) {

    // The callback is replaced on every parent bind, since this adapter is created once per group
    // holder and reused across groups.
    private var onItemClick: (String) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiChatChattingModeChildViewHolder {
        return AiChatChattingModeChildViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiChatChattingModeChildViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindModel(item, onItemClick)
    }

    fun setOnItemClick(onItemClick: (String) -> Unit) {
        this.onItemClick = onItemClick
    }
}
