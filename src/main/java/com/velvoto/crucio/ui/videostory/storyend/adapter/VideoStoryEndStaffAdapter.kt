/*
 * Shows at most ten staff tiles followed by one trailing "more" tile. Tapping a staff tile posts a
 * profile event with that user's uuid, and tapping the trailing tile posts a staff-list event.
 * getItemCount fixes how many positions exist and getItemViewType marks only the last of them as
 * the more tile. Creation and binding both branch on that type, so these three must stay
 * consistent.
 */
package com.velvoto.crucio.ui.videostory.storyend.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.bean.staff.composite.StaffComposite
import com.velvoto.crucio.events.ShowProfileEvent
import com.velvoto.crucio.events.ShowStaffListEvent
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import li.etc.skycommons.eventbus.EventBusHelper
import unnamed.DisplayUtil

class VideoStoryEndStaffAdapter : BaseRecyclerAdapter<StaffComposite, RecyclerView.ViewHolder>() {
    private val itemHeight = DisplayUtil.dpToPx(144f)

    /**
     * Depends on getItemCount, not items.size, so the more tile stays last even when items are cut
     * off.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < itemCount - 1) {
            V_VIEW_TYPE_STAFF
        } else {
            V_VIEW_TYPE_MORE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == V_VIEW_TYPE_STAFF) {
            VideoStoryEndStaffViewHolder.create(parent)
        } else {
            VideoStoryEndStaffMoreViewHolder.create(parent, itemHeight)
        }
    }

    /**
     * Items plus one, capped at 11: 3 staff give 4 positions, while 25 give 11, so items from
     * index 10 on are never shown. An empty list still gives 1, the more tile alone.
     */
    override fun getItemCount(): Int {
        return when {
            items.size <= 10 -> items.size + 1
            else -> 11
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == V_VIEW_TYPE_STAFF) {
            val staffComposite = items[position]
            (holder as VideoStoryEndStaffViewHolder).bind(staffComposite)
            holder.itemView.setOnClickListener { onStaffClick(staffComposite, it) }
        } else {
            (holder as VideoStoryEndStaffMoreViewHolder).bind(items.size)
            holder.itemView.setOnClickListener { onMoreClick(it) }
        }
    }

    private fun onMoreClick(view: View) {
        EventBusHelper.post(ShowStaffListEvent())
    }

    private fun onStaffClick(staffComposite: StaffComposite, view: View) {
        EventBusHelper.post(ShowProfileEvent(staffComposite.userComposite.user.uuid))
    }

    companion object {
        private const val V_VIEW_TYPE_STAFF = 0
        private const val V_VIEW_TYPE_MORE = 1
    }
}
