/*
 * Holds at most one header row, which shows the countdown. setHeaderVisible adds or removes that
 * row. updateCountdown stores the remaining time and period type, then asks for a payload bind so
 * the holder redraws only the countdown text.
 */
package com.velvoto.crucio.live.ui.page.rank.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LiveRankPageHeaderAdapter : RecyclerView.Adapter<LiveRankPageHeaderViewHolder>() {
    private var time = 0L
    private var periodType: String = "daily"
    private var headerVisible = false

    fun setHeaderVisible(visible: Boolean) {
        // Notifies only on a real change, so each insert or remove matches getItemCount moving
        // between 0 and 1.
        if (visible != headerVisible) {
            headerVisible = visible
            if (visible) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }
    }

    fun updateCountdown(time: Long, periodType: String) {
        this.time = time
        this.periodType = periodType
        // 13: payload for a countdown-only refresh
        notifyItemChanged(0, 13)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveRankPageHeaderViewHolder {
        return LiveRankPageHeaderViewHolder.create(parent)
    }

    /**
     * Left empty because binding goes through the payload overload below.
     */
    override fun onBindViewHolder(holder: LiveRankPageHeaderViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: LiveRankPageHeaderViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // A full bind and the countdown payload both redraw from the stored fields. Any other
        // payload leaves the row as it is.
        if (payloads.isEmpty()) {
            holder.bindCountdown(time, periodType)
        } else if (payloads.firstOrNull() == 13) {
            holder.bindCountdown(time, periodType)
        }
    }

    override fun getItemCount(): Int {
        return if (headerVisible) 1 else 0
    }
}
