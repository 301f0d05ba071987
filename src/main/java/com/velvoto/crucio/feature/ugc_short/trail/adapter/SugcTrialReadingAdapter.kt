/*
 * Lists trial-reading text rows and marks the row at selectedPosition with its reading percentage.
 * setSelectedPosition resubmits the current items after a change, while changeSelected rebinds the
 * given rows with payload 11 and then reports progress to the fragment behind listener.
 */
package com.velvoto.crucio.feature.ugc_short.trail.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.ugc_short.trail.SugcTrialReadingFragment
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.DialogComposite

class SugcTrialReadingAdapter : SimpleDiffAdapter<DialogComposite, RecyclerView.ViewHolder>() {
    @JvmField var selectedPosition: Int? = null
    var listener: SugcTrialReadingFragment.EmptyHolder? = null
    val clickHandler = SugcTrialReadingSelectionHandler(this)

    fun setSelectedPosition(position: Int?) {
        // Null is ignored, so this never clears the selection, and passing the current position
        // does nothing.
        if (position != null && (selectedPosition == null || position != selectedPosition)) {
            selectedPosition = position
            if (!isEmpty()) {
                launch {
                    differ.submitList(items)
                }
            }
        }
    }

    fun changeSelected(newSelected: Set<Int>, selfPosition: Int, allCount: Int) {
        launch {
            // Payload 11 rebinds only the reading ratio of the affected rows
            applyEdits(newSelected.toMutableSet(), 11)
            listener?.fragment?.updatePageProgress(selfPosition, allCount)
        }
    }

    /**
     * Left empty because all binding happens in the payload overload below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>,
    ) {
        val vh = holder as SugcTrialReadingViewHolder

        // Only the selected row gets a ratio. For example, row 9 of 40 gives (9 + 1) * 100 / 40 =
        // 25 in integer division; other rows get null, which clears their highlight.
        val total = differ.getSize()
        val ratio = selectedPosition?.let {
            if (position == it) {
                return@let (position + 1) * 100 / total
            }
            return@let null
        }

        if (payloads.isEmpty()) {
            val chapter = getItem(position)
            val handler = clickHandler
            val binding = vh.binding
            binding.textView.text = "　　${chapter.dialog?.text?.trim() ?: ""}"
            binding.textView.setOnClickListener {
                // Reads the position at click time, so the click stays correct after rows move.
                handler.invoke(vh.bindingAdapterPosition)
            }
            vh.bindReadingRatio(ratio)
            return
        }

        vh.bindReadingRatio(ratio)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SugcTrialReadingViewHolder.create(parent)
    }
}
