package com.velvoto.crucio.feature.ai_chat.chat_thread.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import unnamed.AiChatStaggeredCallback
import unnamed.AiChatThreadModel
import unnamed.LongClickDispatcher2
import unnamed.MultiActionClickListener2

/** Staggered grid of chats; clicks open the chat, long clicks offer delete (both through the page's listener). */
class AiChatStaggeredAdapter(
    @JvmField val callback: AiChatStaggeredCallback
) : SkyPagingAdapter<AiChatThreadModel, RecyclerView.ViewHolder>(DataClassDiffCallback<AiChatThreadModel>({ it.info.chatInfo.uuid })) {

    override fun bindItem(item: AiChatThreadModel, holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AiChatStaggeredViewHolder).bind(item)
        holder.itemView.setOnClickListener(MultiActionClickListener2(this, item, 7))
        holder.itemView.setOnLongClickListener(LongClickDispatcher2(this, item, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiChatStaggeredViewHolder.create(parent)
    }
}
