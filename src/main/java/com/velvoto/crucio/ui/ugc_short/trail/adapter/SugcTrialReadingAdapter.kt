/*
 * Lists dialog lines and lets a tap mark one as the trial-reading cutoff, labeled with the percent
 * of lines up to it. selectPosition reports the first and last lines to the listener instead of
 * selecting them. Otherwise it stores selectedPosition and refreshes the old and new rows with a
 * payload, whose bind reads that field.
 */
package com.velvoto.crucio.ui.ugc_short.trail.adapter

import android.view.ViewGroup
import unnamed.UgcDialogComposite as DialogComposite
import li.etc.paging.common.SimpleDiffAdapter

class SugcTrialReadingAdapter : SimpleDiffAdapter<DialogComposite, SugcTrialReadingViewHolder>() {
    var listener: TrialProgressListener? = null

    // 选中的位置
    private var selectedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SugcTrialReadingViewHolder {
        return SugcTrialReadingViewHolder.create(parent)
    }

    /**
     * All binding happens in the payload overload.
     */
    override fun onBindViewHolder(holder: SugcTrialReadingViewHolder, position: Int) {
        // 空方法
    }

    override fun onBindViewHolder(holder: SugcTrialReadingViewHolder, position: Int, payloads: MutableList<Any>) {
        val totalCount = itemCount
        // Integer percent of lines up to the selected one: 10 items and position 3 give
        // (3+1)*100/10 = 40.
        val percent = if (position == selectedPosition) {
            ((position + 1) * 100) / totalCount
        } else {
            null
        }

        if (payloads.isEmpty()) {
            holder.bind(getItem(position), itemClickListener)
            holder.bindTrialPercent(percent)
        } else {
            // Payload refreshes keep the text and the click handler.
            holder.bindTrialPercent(percent)
        }
    }

    private val itemClickListener: (Int) -> Unit = { position ->
        selectPosition(position)
    }

    private fun selectPosition(position: Int) {
        if (position == selectedPosition) {
            return
        }
        // A tap never stores the first or last line, so the earlier highlight stays.
        if (position == 0) {
            listener?.onEmpty()
            return
        }

        val totalCount = itemCount
        val lastPosition = itemCount - 1
        if (position == lastPosition) {
            listener?.onLastPosition()
            return
        }

        // 更新的位置
        val oldPosition = selectedPosition
        selectedPosition = position
        val positions = mutableSetOf<Int>().apply {
            add(position)
            oldPosition?.let {
                add(it)
            }
        }

        launch {
            // 以 payload 局部刷新，只更新试读比例
            notifyItemsChanged(positions, 11)
            listener?.onAdapterReady(position, totalCount)
        }
    }

    /**
     * Sets the selection without calling the listener; rows are refreshed by resubmitting the
     * items, which is skipped while differ has a pending list.
     */
    fun setSelectedPosition(position: Int?) {
        if (position != null && position != selectedPosition) {
            selectedPosition = position

            if (differ.pendingList == null) {
                launch {
                    submitList(items)
                }
            }
        }
    }

    interface TrialProgressListener {
        fun onEmpty()
        fun onAdapterReady(position: Int, totalCount: Int)
        fun onLastPosition()
    }
}
