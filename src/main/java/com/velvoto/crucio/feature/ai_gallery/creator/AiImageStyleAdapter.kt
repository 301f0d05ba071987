/*
 * Shows AI image styles as a single-selection list. Binding draws each row's thumbnail and name
 * and marks the row at selectedPosition as selected. A click moves the selection through
 * changeSelected, and reset swaps in a new list and picks which row starts selected. Both paths
 * report the chosen style through onStyleSelected, or null when nothing can be selected.
 */
package com.velvoto.crucio.feature.ai_gallery.creator

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAiImageStyleBinding
import kotlinx.coroutines.launch
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.AiImageStyleBean

class AiImageStyleAdapter : SimpleDiffAdapter<AiImageStyleBean, RecyclerView.ViewHolder>() {
    /**
     * Index of the selected row, or null when there is none; each bind compares it with the row's
     * position to set the selected state.
     */
    var selectedPosition: Int? = null
    var onStyleSelected: ((AiImageStyleBean?) -> Unit)? = null
    /**
     * Held only while the adapter is attached, so reset can scroll to the selected row; it is
     * cleared on detach.
     */
    var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as AiImageStyleViewHolder
        val binding = holder.binding

        val item = differ.getItem(position)

        // An empty payload list means a full bind. A non-empty one comes from changeSelected and
        // only refreshes the selected state, without reloading the image.
        if (payloads.isEmpty()) {
            binding.imageView.setImageURI(ApiUrl.Image.buildUrlOn(item.imageUuid, holder.thumbSize))
            binding.textView.text = item.name
            binding.rootView.isSelected = selectedPosition == position
            holder.itemView.setOnClickListener {
                changeSelected(position, item)
            }
        } else {
            binding.rootView.isSelected = selectedPosition == position
        }
    }

    fun changeSelected(position: Int, style: AiImageStyleBean) {
        // Refresh both the previously and the newly selected item
        val positions = setOfNotNull(selectedPosition, position)
        // The set covers both the old and the new row; it drops a null previous selection and
        // merges a repeated tap, so moving from 2 to 5 refreshes {2, 5} and tapping 3 again
        // refreshes only {3}.
        selectedPosition = position
        launch {
            // The non-empty payload sends these rows down the selection-only branch of
            // onBindViewHolder; the listener runs after the notify.
            notifyItemsChanged(positions, 11)

            onStyleSelected?.invoke(style)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAiImageStyleBinding.inflate(LayoutInflater.from(parent.context), parent)
        return AiImageStyleViewHolder(binding)
    }

    /**
     * RecyclerView binds through the payload overload above, so this required override stays
     * empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * With no preferUuid the current selectedPosition is kept; otherwise the index of the item
     * whose uuid matches is used.
     */
    fun reset(preferUuid: String?, newList: MutableList<AiImageStyleBean>) {
        launch {
            val index = if (preferUuid.isNullOrEmpty()) {
                selectedPosition
            } else {
                newList.indexOfFirst { it.uuid == preferUuid }
            }

            // Falls back to the first item when there is no usable index
            val shouldSelectIndex = index?.takeIf { it >= 0 }?.coerceAtMost(newList.size - 1) ?: 0
            // Traced: a missing uuid gives -1 and falls back to 0, and a kept position of 5 on a
            // 3-item list is clamped to 2. On an empty list the index is -1 or 0, neither of which
            // is in range, so the selection is cleared.
            if (shouldSelectIndex in newList.indices) {
                selectedPosition = shouldSelectIndex
                onStyleSelected?.invoke(newList[shouldSelectIndex])
            } else {
                selectedPosition = null
                onStyleSelected?.invoke(null)
            }
            // The listener has already run by now, and the list is swapped before scrolling so the
            // target position exists.
            differ.reset(newList)
            if (shouldSelectIndex in newList.indices) {
                recyclerView?.layoutManager?.scrollToPosition(shouldSelectIndex)
            }
        }
    }

}
