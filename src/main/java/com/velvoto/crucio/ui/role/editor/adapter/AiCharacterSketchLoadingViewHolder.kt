/*
 * Stands for a sketch still being generated: it shows an optional estimated wait and the same
 * selection outline as the draft rows. updateTimeView reads the repository's formatted timestamp
 * each time it is called. The text only changes when the caller invokes it again; bind does not
 * trigger it. updateSelection changes the row width and stroke color the same way the draft holder
 * does.
 */
package com.velvoto.crucio.ui.role.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiCharacterSketchLoadingBinding
import com.velvoto.crucio.feature.role.editor.AiCharacterEditorRepository
import li.etc.skycommons.view.ViewUtil2
import unnamed.DimensionUtils

class AiCharacterSketchLoadingViewHolder(private val binding: ItemAiCharacterSketchLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * These widths match the draft holder (112 and 106 dp), so rows line up whichever type is
     * selected.
     */
    private val selectedWidth = DimensionUtils.dpToPx(112f)
    private val unselectedWidth = DimensionUtils.dpToPx(106f)

    fun updateSelection(selected: Boolean) {
        ViewUtil2.setWidth(binding.contentLayout, if (selected) selectedWidth else unselectedWidth)

        // Unselected rows get color 0, which is transparent, rather than a separate stroke-free
        // style.
        val color = if (selected) ContextCompat.getColor(binding.root.context, R.color.skyBlue) else 0
        binding.viewGroup.applyCardColors(0, strokeColor = color)
    }

    fun updateTimeView() {
        val timeText = AiCharacterEditorRepository.formatTimestamp()

        // A null or empty result hides the view, so the label never appears with nothing after it.
        if (timeText.isNullOrEmpty()) {
            binding.timeView.isVisible = false
        } else {
            binding.timeView.isVisible = true
            // The newline puts the fixed label and the time on separate lines.
            binding.timeView.text = "预计等待\n$timeText"
        }
    }

    companion object LoadingViewHolderFactory {
        fun create(parent: ViewGroup): AiCharacterSketchLoadingViewHolder {
            val binding = ItemAiCharacterSketchLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiCharacterSketchLoadingViewHolder(binding)
        }
    }
}
