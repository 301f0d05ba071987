/*
 * Holds the footer binding and, once per holder, gives the ending panel a translucent black
 * background with rounded top corners. The background is built in init rather than on bind, so
 * recycled rows reuse it.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemAiGameFooterAreaBinding
import unnamed.DimenUtils

class ZalreViaReaderFooterAreaViewHolder(val binding: ItemAiGameFooterAreaBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    init {
        // Only the top corners are rounded, by 24 dp each. The bottom corners stay square so the
        // panel sits flat against the bottom edge.
        val cornerSize = DimenUtils.dp2pxFloat(24f)
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(cornerSize)
            .setTopRightCornerSize(cornerSize)
            .setBottomRightCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .build()

        binding.gameEndingLayout.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            // 204 of 255 alpha is 80 % opacity black.
            setTint(ColorUtils.setAlphaComponent(Color.BLACK, 204))
        }
    }
}
