/*
 * Holds at most one row, a loading indicator placed ahead of the message list, whose presence
 * follows the show flag.
 */
package com.velvoto.crucio.ui.message.detail.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MessageHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var show = false
        @Synchronized
        set(value) {
            // Assigning the current value does nothing; a change inserts or removes the single
            // item at position 0, so the rows after it shift.
            if (value == field) {
                return
            }

            if (value) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }

            field = value
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHeaderViewHolder(holder as MessageHeaderViewHolder, position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHeaderViewHolder(viewGroup, viewType)
    }

    fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): MessageHeaderViewHolder {
        return MessageHeaderViewHolder.create(parent)
    }

    fun bindHeaderViewHolder(holder: MessageHeaderViewHolder, position: Int) {
        // Passes show through, so a bound header's progress bar follows the flag.
        holder.setLoading(show)
    }

    override fun getItemCount(): Int {
        return if (show) 1 else 0
    }
}
