package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemAiifReaderFooterAiEndingBinding
import unnamed.AiEndingModel
import unnamed.DimenUtils
import unnamed.MultiActionClickListener
import unnamed.ProgressListener

class AIIFFooterAiEndingViewHolder(
    private val binding: ItemAiifReaderFooterAiEndingBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {}
    /**
     * The same background as the next-recommend footer: 24dp rounded top corners, square bottom
     * corners, black at alpha 204 of 255.
     */
    init {
        val radius = DimenUtils.dpToPxFloat(24f)
        val shapeModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(radius)
            .setTopRightCornerSize(radius)
            .setBottomLeftCornerSize(0f)
            .setBottomRightCornerSize(0f)
            .build()
        binding.root.background = MaterialShapeDrawable(shapeModel).apply {
            setTint(ColorUtils.setAlphaComponent(Color.BLACK, 204))
        }
    }

    fun bindData(footerState: AiEndingModel, callback: ProgressListener?) {
        // Only the bottom padding changes, taking the model's index as a pixel inset.
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            footerState.index
        )
        binding.doneView.setOnClickListener(MultiActionClickListener(callback, footerState, 2))
    }
}
