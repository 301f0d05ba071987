/*
 * Holds one draft-image row of the sketch list and marks whether that draft is selected by
 * resizing and outlining its card.
 */
package com.velvoto.crucio.feature.ai.skin.editor.adapter

import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiSkinEditorSketchDraftImageBinding

import unnamed.DimenUtils
import unnamed.ViewUtils2

class AiSkinEditorSketchDraftImageViewHolder(val binding: ItemAiSkinEditorSketchDraftImageBinding) : RecyclerView.ViewHolder(binding.root) {
    val sketchWidth = DimenUtils.dp2px(216)
    val imageSize = DimenUtils.dp2px(480)
    private val expandedHeight = DimenUtils.dp2px(216)
    private val collapsedHeight = DimenUtils.dp2px(207)

    /**
     * Selected gives a 216dp height and a colored stroke, unselected 207dp and a transparent
     * stroke; both branches set both values, so a reused holder never keeps an old look.
     */
    fun applySelected(selected: Boolean) {
        with(ViewUtils2) { binding.contentLayout.setViewHeight(if (selected) expandedHeight else collapsedHeight) }
        binding.viewGroup.applyCardColors(0, strokeColor = if (selected) 0xFF45DDEA.toInt() else Color.TRANSPARENT)
    }

    companion object
}
