/*
 * Shows AI group members as a list and hands taps and long presses to the caller's callbacks.
 * DataClassDiffCallback is given each character's uuid as its key when submitted lists are
 * compared.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_members.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback

import unnamed.AiCharacterBean

class AiChatGroupMemberAdapter(
    val onItemClick: (AiCharacterBean) -> Unit,
    val onItemLongClick: (AiCharacterBean) -> Unit
) : ListAdapter<AiCharacterBean, RecyclerView.ViewHolder>(DataClassDiffCallback {
    it.uuid
}) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because onCreateViewHolder only ever creates
        // AiChatGroupMemberViewHolder.
        val aiCharacterBean = getItem(position)
        (holder as AiChatGroupMemberViewHolder).bind(aiCharacterBean)

        holder.itemView.setOnClickListener { onItemClick(aiCharacterBean) }
        holder.itemView.setOnLongClickListener {
            onItemLongClick(aiCharacterBean)
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiChatGroupMemberViewHolder.create(parent)
    }
}
