package com.velvoto.crucio.live.ui.message.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import unnamed.MessageThreadComposite
import unnamed.ValueHolder

/**
 * The live room's message thread list. Keeps the has-more flag of the last page submitted, which
 * the update merge hands back to the repository.
 */
class LiveMessageThreadPageAdapter(
    private val callback: LiveSeatsEventListener
) : PageRecyclerDiffAdapter3<MessageThreadComposite, LiveMessageThreadPageViewHolder>() {
    private val config = ConcatAdapter.Config.DEFAULT
    private var hasMorePages = false

    override fun insertData(holder: ValueHolder<List<MessageThreadComposite>>, reset: Boolean): Job {
        hasMorePages = holder.flag
        return super.insertData(holder, reset)
    }

    /** A copy of the rows shown now. */
    fun currentItems(): List<MessageThreadComposite> = items()

    fun hasMore(): Boolean = hasMorePages

    override fun createConcatConfig(): ConcatAdapter.Config = config

    override fun onBindViewHolder(holder: LiveMessageThreadPageViewHolder, position: Int) {
        holder.bind(getItem(position), callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveMessageThreadPageViewHolder {
        return LiveMessageThreadPageViewHolder.create(parent)
    }

    interface LiveSeatsEventListener {
        /** A thread row was tapped; the Int is the unread count the tap cleared. */
        val threadClickListener: (MessageThreadComposite, Int) -> Unit
    }
}
