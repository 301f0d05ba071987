/*
 * Holds a loading row of the sketch list and, like the draft-image row, shows selection by
 * changing its card's height and border.
 */
package com.velvoto.crucio.feature.ai.skin.editor.adapter

import android.graphics.Color

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiSkinEditorSketchLoadingBinding
import com.velvoto.theme.R

import unnamed.DimenUtils
import unnamed.ViewUtils2

class AiSkinEditorSketchLoadingViewHolder(val binding: ItemAiSkinEditorSketchLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    private val expandedHeight = DimenUtils.dp2px(216)
    private val collapsedHeight = DimenUtils.dp2px(207)

    /**
     * Selected gives 216dp and a stroke color read through the root view's context, so it follows
     * the current theme; unselected gives 207dp and a transparent stroke, so rebinding always
     * resets both.
     */
    fun applySelected(selected: Boolean) {
        with(ViewUtils2) { binding.contentLayout.setViewHeight(if (selected) expandedHeight else collapsedHeight) }
        val borderColor = if (selected) {
            ContextCompat.getColor(binding.root.context, R.color.fade_black_10_daynight)
        } else {
            Color.TRANSPARENT
        }
        binding.viewGroup.applyCardColors(0, strokeColor = borderColor)
    }

    companion object
}
