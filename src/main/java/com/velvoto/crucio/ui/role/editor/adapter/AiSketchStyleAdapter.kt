/*
 * Lists sketch styles with at most one selected row, tracked by position, and reports selection
 * changes through selectListener. selectedPosition is shared by submitList, reset, changeSelected
 * and binding. Replacing the list clamps it into the new range before the diff runs. A click
 * rebinds only the old and new rows through a payload pass. reset can prefer a style by value and
 * scrolls to the chosen row using the layout manager held while attached.
 */
package com.velvoto.crucio.ui.role.editor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.AiSketchStyleBean as SketchStyle

class AiSketchStyleAdapter : SimpleDiffAdapter<SketchStyle, AiSketchStyleViewHolder>() {
    /**
     * Receives null when the new list is empty and nothing can be selected.
     */
    var selectListener: ((SketchStyle?) -> Unit)? = null

    /**
     * Null before any list arrives and after an empty one.
     */
    private var selectedPosition: Int? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private val clickListener = { position: Int, item: SketchStyle -> changeSelected(position, item) }

    /**
     * The three-argument override below does not call this overload, so its body stays empty.
     */
    @Deprecated("")
    override fun onBindViewHolder(holder: AiSketchStyleViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: AiSketchStyleViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        if (payloads.isEmpty()) {
            holder.bind(item)
            holder.updateSelection(position == selectedPosition)
            // The position is captured at bind time; only a later full rebind replaces it.
            holder.itemView.setOnClickListener {
                clickListener(position, item)
            }
        } else {
            // A payload only refreshes the selection state
            holder.updateSelection(position == selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSketchStyleViewHolder {
        return AiSketchStyleViewHolder.StyleViewHolderFactory.create(parent)
    }

    override fun submitList(newList: List<SketchStyle>): Job {
        val currentPosition = selectedPosition
        val size = newList.size
        // Clamps the old selection into the new list: old 5 with 3 items gives minOf(5, 2) = 2;
        // with no old selection it is 0; with 0 items it is -1 or 0, both outside 0 until 0, so
        // the selection becomes null.
        val position = if (currentPosition != null && currentPosition >= 0) minOf(currentPosition, size - 1) else 0
        if (position in 0 until size) {
            selectedPosition = position
            // The listener hears about the new item before super.submitList diffs the rows.
            selectListener?.invoke(newList[position])
        } else {
            selectedPosition = null
            selectListener?.invoke(null)
        }
        return super.submitList(newList)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        layoutManager = null
    }

    fun changeSelected(position: Int, item: SketchStyle) {
        // Tapping the row that is already selected does nothing and fires no callback.
        if (selectedPosition == null || position!= selectedPosition) {
            val originSelectedPosition = selectedPosition
            selectedPosition = position

            val updateSet = mutableSetOf(position)
            if (originSelectedPosition != null) {
                updateSet.add(originSelectedPosition)
            }
            launch {
                // Both the new and the previous position are passed on, and the listener fires
                // only after applyEdits returns inside the launched coroutine.
                applyEdits(updateSet, 11)
                selectListener?.invoke(item)
            }
        }
    }

    fun reset(preferValue: String?, newList: List<SketchStyle>) {
        launch {
            // An empty preferValue keeps the current position; a value missing from the list gives
            // -1 from indexOfFirst, which falls back to 0 below.
            val targetPosition = if (preferValue.isNullOrEmpty()) {
                selectedPosition
            } else {
                newList.indexOfFirst { item ->
                    item.style == preferValue
                }
            }

            val size = newList.size
            val position = if (targetPosition != null && targetPosition >= 0) minOf(targetPosition, size - 1) else 0
            if (position in 0 until size) {
                selectedPosition = position
                selectListener?.invoke(newList[position])
            } else {
                selectedPosition = null
                selectListener?.invoke(null)
            }

            // Calls differ directly instead of the overridden submitList, so the selection chosen
            // above is not recomputed.
            differ.submitList(newList)

            if (position in 0 until size) {
                // Runs only when a row is selected; while detached, layoutManager is null and no
                // scroll happens.
                layoutManager?.scrollToPosition(position)
            }
        }
    }
}
