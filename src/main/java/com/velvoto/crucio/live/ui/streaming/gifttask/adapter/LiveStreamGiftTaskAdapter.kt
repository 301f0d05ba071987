/*
 * Adapts gift-task records for a looping recycler. Each adapter position is mapped back to a
 * stored record, and a tap reports that record's user to a single optional listener.
 */
package com.velvoto.crucio.live.ui.streaming.gifttask.adapter

import android.view.View
import android.view.ViewGroup
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter
import rb.GiftTaskRecord
import unnamed.User

class LiveStreamGiftTaskAdapter : LoopRecyclerAdapter<GiftTaskRecord, LiveStreamingGiftTaskViewHolder>() {
    private var clickListener: ((user: User) -> Unit)? = null

    companion object {
        private fun onItemClick(adapter: LiveStreamGiftTaskAdapter, record: GiftTaskRecord, it: View) {
            adapter.clickListener?.invoke(record.user)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveStreamingGiftTaskViewHolder {
        return LiveStreamingGiftTaskViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LiveStreamingGiftTaskViewHolder, position: Int) {
        // The looping position goes through toRealPosition, and one is subtracted to get the index
        // into items.
        val record = items[toRealPosition(position) - 1]

        holder.bind(record)
        // The listener is set again on every bind, so a recycled view reports the record it shows
        // now, not an earlier one.
        holder.itemView.setOnClickListener {
            onItemClick(this, record, it)
        }
    }

    /**
     * This replaces any earlier listener. Until one is set, taps do nothing.
     */
    fun setClickListener(listener: (user: User) -> Unit) {
        clickListener = listener
    }
}
