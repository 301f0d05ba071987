/*
 * Shows up to ten staff cards followed by one "more" card, and turns taps into event bus posts.
 * getItemViewType picks a layout by position, and onCreateViewHolder maps that layout id to a
 * holder. Binding happens only in the payload overload of onBindViewHolder. refreshUpdatedItems
 * rescans the list off the main thread for staff whose user data changed, then asks for a partial
 * rebind of just those rows.
 */
package com.velvoto.crucio.ui.videostory.detail.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.ui.videostory.detail.viewholder.VideoStoryDetailStaffMoreViewHolder
import com.velvoto.crucio.ui.videostory.detail.viewholder.VideoStoryDetailStaffViewHolder
import composite.StaffComposite
import event.CommentOpenEvent
import event.StaffClickEvent
import li.etc.skycommons.eventbus.EventBusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.etc.skycommons.view.DimenUtils
import unnamed.UserBean

class VideoStoryDetailStaffAdapter : BaseRecyclerAdapter<StaffComposite, RecyclerView.ViewHolder>() {
    companion object {
        private const val MAX_ITEM_SIZE = 10
        /**
         * Background values for staff cards, cycled by position: position 5 gets index 5 % 4 = 1.
         */
        private val colors = intArrayOf(0xfffff8e9.toInt(), 0xffffefed.toInt(), 0xffeaf4f8.toInt(), 0xfff0faf1.toInt())

        private fun onStaffClick(staffComposite: StaffComposite, view: View) {
            EventBusHelper.post(StaffClickEvent(staffComposite.userComposite.uuid))
        }

        private fun onMoreClick(view: View) {
            EventBusHelper.post(CommentOpenEvent())
        }
    }

    private val itemHeight = DimenUtils.dp2Px(104f)

    override fun getItemViewType(position: Int): Int {
        // Layout resource ids double as view types. Positions 0 to 9 are staff cards, and position
        // 10 is the more card.
        return if (position < MAX_ITEM_SIZE) {
            R.layout.view_video_story_staff_item
        } else {
            R.layout.view_video_story_staff_more_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.view_video_story_staff_item -> {
                VideoStoryDetailStaffViewHolder.create(parent)
            }
            R.layout.view_video_story_staff_more_item -> {
                VideoStoryDetailStaffMoreViewHolder.create(parent, itemHeight)
            }
            else -> {
                VideoStoryDetailStaffMoreViewHolder.create(parent, itemHeight)
            }
        }
    }

    /**
     * 刷新数据
     */
    suspend fun refreshUpdatedItems(users: Map<String, UserBean>) {
        // The scan of items runs on the IO dispatcher. The notifyItemChanged calls below run back
        // in the caller's context once withContext returns.
        val updateIndexes = withContext(Dispatchers.IO) {
            val result = mutableSetOf<Int>()
            for ((index, item) in items.withIndex()) {
                if (item.checkUserUpdate(users)) {
                    result.add(index)
                }
            }
            result
        }
        if (updateIndexes.isNotEmpty()) {
            updateIndexes.forEach {
                // A non-null payload makes RecyclerView call the payload overload of
                // onBindViewHolder for that row.
                notifyItemChanged(it, 3)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        val itemViewType = holder.itemViewType

        when (itemViewType) {
            R.layout.view_video_story_staff_item -> {
                val staffComposite = items[position]
                (holder as VideoStoryDetailStaffViewHolder).bindStaff(staffComposite, colors[position % colors.size])
                holder.itemView.setOnClickListener {
                    onStaffClick(staffComposite, it)
                }
            }
            R.layout.view_video_story_staff_more_item -> {
                holder.itemView.setOnClickListener {
                    onMoreClick(it)
                }
            }
            else -> {
                // ignore
            }
        }
    }

    override fun getItemCount(): Int {
        // Caps the row count at eleven. With 15 staff, rows 0 to 9 are cards and row 10 is the
        // more card. With 7 staff, all seven rows are cards and no more card appears.
        return items.size.coerceAtMost(MAX_ITEM_SIZE + 1)
    }
}
