/*
 * Holds the footer area's binding. On creation, it gives the game-ending layout a background with
 * 24dp rounded top corners and square bottom corners, tinted translucent black.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemAiGameFooterAreaBinding
import unnamed.DimenUtils

class AiGameReaderFooterAreaViewHolder(val binding: ItemAiGameFooterAreaBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val size = DimenUtils.dpToPxFloat(24f)
        val shapeAppearanceModel = ShapeAppearanceModel.builder().apply {
            setTopLeftCornerSize(size)
            setTopRightCornerSize(size)
            setBottomRightCornerSize(0f)
            setBottomLeftCornerSize(0f)
        }.build()

        binding.gameEndingLayout.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            // Alpha is 0.8 × 255 = 204 of 255, so the black tint is 80% opaque.
            setTint(ColorUtils.setAlphaComponent(Color.BLACK, 0.8f.times(255).toInt()))
        }
    }
}
