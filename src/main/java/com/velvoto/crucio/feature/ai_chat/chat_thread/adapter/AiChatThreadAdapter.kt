package com.velvoto.crucio.feature.ai_chat.chat_thread.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageFragment
import unnamed.AiChatThreadModel
import unnamed.LongClickDispatcher2
import unnamed.MultiActionClickListener2

/**
 * The thread page's chats, in the chat cells of the staggered page; a click opens the chat
 * (MultiActionClickListener2 case 8), a long click offers pin / unpin and delete
 * (LongClickDispatcher2 case 2), both through the page's listener.
 */
class AiChatThreadAdapter(
    @JvmField val callback: AiChatThreadPageFragment.ActionListenerImpl
) : SkyPagingAdapter<AiChatThreadModel, RecyclerView.ViewHolder>(DataClassDiffCallback<AiChatThreadModel>({ it.info.chatInfo.uuid })) {

    override fun bindItem(item: AiChatThreadModel, holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AiChatStaggeredViewHolder).bind(item)
        holder.itemView.setOnClickListener(MultiActionClickListener2(this, item, 8))
        holder.itemView.setOnLongClickListener(LongClickDispatcher2(this, item, 2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiChatStaggeredViewHolder.create(parent)
    }
}
