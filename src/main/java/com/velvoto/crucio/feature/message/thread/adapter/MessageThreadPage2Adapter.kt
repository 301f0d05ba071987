package com.velvoto.crucio.feature.message.thread.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import unnamed.MessageThreadComposite

/**
 * The message thread list. Row clicks go through the merged dispatchers with [itemCallback]:
 * ClickDispatcher5 1 (open the thread), 2 (open the user), LongClickDispatcher2 8 (delete).
 */
class MessageThreadPage2Adapter(
    @JvmField val itemCallback: ItemCallback
) : SkyPagingAdapter<MessageThreadComposite, RecyclerView.ViewHolder>(
    diffCallback = DataClassDiffCallback(MessageThreadComposite::uuid)
) {
    /** The page's handler of the row actions. */
    interface ItemCallback {
        fun onDeleteClick(item: MessageThreadComposite)
    }

    override fun bindItem(item: MessageThreadComposite, holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MessageThreadPage2ViewHolder).bind(item, this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MessageThreadPage2ViewHolder.create(parent)
    }
}
