/*
 * Loading row whose setExpanded switches the content width and the card stroke together, so one
 * call shows or hides the selected look.
 */
package com.velvoto.crucio.feature.role.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiCharacterSketchLoadingBinding
import com.velvoto.theme.R

import unnamed.DimenUtils
import unnamed.ViewUtils2

class AiCharacterSketchLoadingViewHolder(
    val binding: ItemAiCharacterSketchLoadingBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Both sizes are converted to pixels once per holder; a selected row is 6 dp wider than an
     * unselected one.
     */
    val expandedSize = DimenUtils.dpToPx(112)
    val collapsedSize = DimenUtils.dpToPx(106)

    fun setExpanded(selected: Boolean) {
        ViewUtils2.setViewWidth(if (selected) expandedSize else collapsedSize, binding.contentLayout)
        // A selected row gets the theme's faded-black stroke color, while an unselected row passes
        // 0 as its stroke color.
        binding.viewGroup.applyCardColors(
            0,
            strokeColor = if (selected) ContextCompat.getColor(
                binding.root.context,
                R.color.fade_black_10_daynight
            ) else 0
        )
    }

    companion object {
        fun create(parent: ViewGroup) = AiCharacterSketchLoadingViewHolder(
            ItemAiCharacterSketchLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
