/*
 * Drives a single-selection strip of sketch styles. A full bind draws the style and sets its click
 * handler, while a payload bind only refreshes the highlight. selectedPosition holds the chosen
 * index. Taps, submitList and reset can change it, and after each change onSelectedListener
 * receives the chosen style, or null when the list is empty. The layout manager is kept only while
 * the adapter is attached, so reset can scroll to the selection it resolves.
 */
package com.velvoto.crucio.ui.ugc_aiif.character.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import li.etc.paging.common.SimpleDiffAdapter

class AiSketchStyleAdapter : SimpleDiffAdapter<AiSketchStyle, AiSketchStyleViewHolder>() {
    var onSelectedListener: ((AiSketchStyle?) -> Unit)? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var selectedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSketchStyleViewHolder {
        return AiSketchStyleViewHolder.create(parent)
    }

    @Deprecated("")
    override fun onBindViewHolder(holder: AiSketchStyleViewHolder, position: Int) {
        // 禁止默认的bind行为，使用带payloads的方法
    }

    override fun onBindViewHolder(holder: AiSketchStyleViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        // An empty payload list means a full bind; changeSelected always sends a payload, so those
        // binds only toggle the highlight.
        if (payloads.isEmpty()) {
            holder.bindStyle(item)
            holder.setSelectedState(selectedPosition == position)
            holder.itemView.setOnClickListener {
                changeSelected(position, item)
            }
        } else {
            holder.setSelectedState(selectedPosition == position)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        layoutManager = null
    }

    override fun submitList(newList: List<AiSketchStyle>): Job {
        // The selection is re-resolved before the diff, so the old index is clamped to the new
        // list: index 5 with three new items becomes 2.
        updateSelection(selectedPosition, newList)
        return super.submitList(newList)
    }

    private fun changeSelected(position: Int, style: AiSketchStyle) {
        val current = selectedPosition
        // Tapping the row that is already selected causes no redraw and no listener call.
        if (current != null && position == current) {
            return
        }
        val oldPosition = selectedPosition
        selectedPosition = position
        launchUpdate {
            // Any payload is enough to send onBindViewHolder down the highlight-only path.
            val payload = 11
            if (oldPosition != null) {
                // Refreshing the old and new rows together moves the highlight in one step.
                notifyPositionsChanged(setOf(position, oldPosition), payload)
            } else {
                notifyPositionsChanged(setOf(position), payload)
            }
            onSelectedListener?.invoke(style)
        }
    }

    fun reset(preferValue: String?, newList: List<AiSketchStyle>) {
        launchUpdate {
            // A non-empty preferValue selects the first style with that value; if nothing matches,
            // the result is null, and updateSelection turns null into 0. Otherwise the current
            // index is kept.
            val fallback = if (!preferValue.isNullOrEmpty()) {
                val index = newList.indexOfFirst { it.value == preferValue }
                index.takeIf { it >= 0 }
            } else {
                selectedPosition
            }
            val resolvedPosition = updateSelection(fallback, newList)
            differ.submitData(newList)
            // On an empty list the resolved position is 0, which equals the size, so no scroll
            // happens.
            if (resolvedPosition < newList.size) {
                layoutManager?.scrollToPosition(resolvedPosition)
            }
        }
    }

    private fun updateSelection(preferredPosition: Int?, newList: List<AiSketchStyle>): Int {
        val size = newList.size
        // Null or negative input gives 0. Otherwise the value is clamped: 7 with four items gives
        // 3, and with no items size - 1 is -1, which is raised to 0.
        val resolvedPosition = when {
            preferredPosition == null -> 0
            preferredPosition < 0 -> 0
            else -> preferredPosition.coerceAtMost(size - 1).coerceAtLeast(0)
        }
        // Only an empty list fails this check; the selection is then cleared and null is reported.
        if (resolvedPosition < size) {
            selectedPosition = resolvedPosition
            onSelectedListener?.invoke(newList[resolvedPosition])
        } else {
            selectedPosition = null
            onSelectedListener?.invoke(null)
        }
        return resolvedPosition
    }
}
