/*
 * Shows the online-friends strip as a single optional header row at the top of the moment feed.
 * Assigning items picks one insert, change or remove notification for position 0, and binding
 * hands the whole list plus the action callback to one MomentFeedPageHeaderViewHolder.
 */
package com.velvoto.crucio.ui.moment.adapter.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sb.OnlineFriend

class MomentFeedPageHeaderAdapter(private val callback: OnUserActionListener) : RecyclerView.Adapter<MomentFeedPageHeaderViewHolder>() {
    /**
     * The setter notifies based on the old and new emptiness. Non-empty to non-empty changes row
     * 0, non-empty to empty removes it, and empty to non-empty inserts it. Empty to empty assigns
     * nothing, so null stays null even if an empty list is passed.
     */
    var items: List<OnlineFriend>? = null
        set(value) {
            if (!this.items.isNullOrEmpty() && !value.isNullOrEmpty()) {
                field = value
                notifyItemChanged(0)
                return
            }
            if (!this.items.isNullOrEmpty() && value.isNullOrEmpty()) {
                field = value
                notifyItemRemoved(0)
                return
            }
            if (this.items.isNullOrEmpty() && !value.isNullOrEmpty()) {
                field = value
                notifyItemInserted(0)
            }
        }

    override fun onBindViewHolder(holder: MomentFeedPageHeaderViewHolder, position: Int) {
        holder.bind(items, callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentFeedPageHeaderViewHolder {
        return MomentFeedPageHeaderViewHolder.create(parent)
    }

    /**
     * The adapter only ever has zero or one row, and the row is present only while items is
     * non-empty.
     */
    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) {
            0
        } else {
            1
        }
    }

    /**
     * Receives the clicked friend's user uuid and session uuid.
     */
    interface OnUserActionListener {
        fun onUserAction(userUuid: String, sessionUuid: String)
    }
}
