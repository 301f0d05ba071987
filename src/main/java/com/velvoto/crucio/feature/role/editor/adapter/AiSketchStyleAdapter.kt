/*
 * List adapter for picking one sketch style, with selectedPosition as its only selection state.
 * Both reset overloads fit the kept or preferred index into the new list and report the chosen
 * item through onSelectedChanged before the list is swapped. A row click records its position
 * first, then changeSelected rebinds the old and new rows with a selection-only payload and
 * reports the clicked style.
 */
package com.velvoto.crucio.feature.role.editor.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.api.base.ApiUrl

import kotlinx.coroutines.Job

import li.etc.paging.common.SimpleDiffAdapter

import unnamed.AiSketchStyleBean

class AiSketchStyleAdapter : SimpleDiffAdapter<AiSketchStyleBean, RecyclerView.ViewHolder>() {
    val helper = AiSketchStyleSelectListener(this)
    /**
     * Holds a value only while the adapter is attached to a RecyclerView, so the scroll after
     * reset is skipped when it is detached.
     */
    var layoutManager: RecyclerView.LayoutManager? = null
    var selectedPosition: Int? = null
    var onSelectedChanged: ((AiSketchStyleBean?) -> Unit)? = null

    override fun reset(newList: List<AiSketchStyleBean>): Job {
        val count = newList.size
        // A null index counts as 0 and a too-large one is clamped: selected 5 with 3 items gives
        // 2, while an empty list gives -1, which clears the selection.
        val position = if ((selectedPosition ?: 0) >= 0) {
            minOf(selectedPosition ?: 0, count - 1)
        } else {
            0
        }

        if (position in 0..<count) {
            selectedPosition = position
            onSelectedChanged?.invoke(newList[position])
        } else {
            selectedPosition = null
            onSelectedChanged?.invoke(null)
        }

        return super.reset(newList)
    }

    /** The style at the selected position, or null while nothing is selected. */
    fun getChosenAiSketchStyleBean(): AiSketchStyleBean? = selectedPosition?.let { items.getOrNull(it) }

    fun changeSelected(positions: Set<Int>, style: AiSketchStyleBean) {
        launch {
            // payload 11 rebinds only the selection state
            applyEdits(positions.toMutableSet(), 11)
            onSelectedChanged?.invoke(style)
        }
    }

    fun reset(preferValue: String?, newList: List<AiSketchStyleBean>) {
        launch {
            // If preferValue is not in the list, indexOfFirst returns -1, which the next step
            // turns into 0, so the first style is chosen.
            val wantedPosition = if (preferValue.isNullOrEmpty()) {
                selectedPosition
            } else {
                newList.indexOfFirst { it.style == preferValue }
            }

            val count = newList.size
            val position = if ((wantedPosition ?: 0) >= 0) {
                minOf(wantedPosition ?: 0, count - 1)
            } else {
                0
            }

            if (position in 0..<count) {
                selectedPosition = position
                onSelectedChanged?.invoke(newList[position])
            } else {
                selectedPosition = null
                onSelectedChanged?.invoke(null)
            }

            differ.reset(newList)

            // Scrolls so the chosen style is in view; nothing scrolls when the list is empty.
            val currentSelectedPosition = position.takeIf { it in 0..<count }
            if (currentSelectedPosition != null) {
                layoutManager?.scrollToPosition(currentSelectedPosition)
            }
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiSketchStyleViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as AiSketchStyleViewHolder

        val binding = holder.binding
        val model = getItem(position)

        // Empty payloads mean a full bind; with the selection payload only isSelected is
        // refreshed, and the image and text stay as they are.
        if (payloads.isEmpty()) {
            binding.imageView.setImageURI(ApiUrl.Image.buildUrlOn(model.previewImageUuid, holder.imageSize))
            binding.textView.text = model.name
        }

        val selected = selectedPosition == position
        binding.root.isSelected = selected

        if (payloads.isEmpty()) {
            holder.itemView.setOnClickListener {
                // Both the old and the new row need rebinding; setOfNotNull drops a missing old
                // selection, and clicking the row that is already selected yields a single entry.
                val positions = setOfNotNull(selectedPosition, position)
                selectedPosition = position
                changeSelected(positions, model)
            }
        }
    }

    /**
     * Left empty because all binding happens in the payload overload above.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
