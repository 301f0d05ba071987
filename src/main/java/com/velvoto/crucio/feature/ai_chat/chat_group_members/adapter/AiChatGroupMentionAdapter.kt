/*
 * Lists mention targets for a group chat: the All entry and one entry per member, each tap
 * reporting its Selector. The layout resource id doubles as the view type, so getItemViewType and
 * onCreateViewHolder must agree on the mapping. Member rows reuse AiChatGroupMemberViewHolder.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group_members.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback

import com.velvoto.crucio.R

import unnamed.Selector

class AiChatGroupMentionAdapter(
    val onItemClick: (Selector) -> Unit
) : ListAdapter<Selector, RecyclerView.ViewHolder>(DataClassDiffCallback {
    /**
     * All has no character, so it gets a constant key, while members are keyed by character uuid.
     */
    when (it) {
        is Selector.All -> "All"
        is Selector.Member -> it.character.uuid
    }
}) {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Selector.All -> R.layout.item_ai_chat_group_mention_all
            is Selector.Member -> R.layout.item_ai_chat_group_member
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is AiChatGroupMentionAllViewHolder -> {
                // no data bindings here
            }

            is AiChatGroupMemberViewHolder -> {
                // The cast holds because only Member items get the member layout type, which
                // creates this holder.
                holder.bind((item as Selector.Member).character)
            }
        }

        // The listener is reset on every bind, so a recycled view reports the item now at its
        // position.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ai_chat_group_mention_all -> {
                AiChatGroupMentionAllViewHolder.create(parent)
            }

            else -> {
                AiChatGroupMemberViewHolder.create(parent)
            }
        }
    }
}
