package com.velvoto.crucio.feature.ai.payment

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemAiChatCardPaymentBinding
import unnamed.DimenUtils

class AiChatCardPaymentViewHolder(val binding: ItemAiChatCardPaymentBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Colors are packed ARGB ints; -1 is opaque white.
         */
        private const val BACKGROUND_COLOR_SELECTED = 233420893
        private const val BACKGROUND_COLOR_NORMAL = -1
        private const val BORDER_COLOR_SELECTED = -1460131
    }

    init {
        // Three rounded corners with a square bottom-right corner give the label its tag shape.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(DimenUtils.dpToPx(10f).toFloat())
            .setTopRightCornerSize(DimenUtils.dpToPx(10f).toFloat())
            .setBottomRightCornerSize(0f)
            .setBottomLeftCornerSize(DimenUtils.dpToPx(10f).toFloat())
            .build()
        val difficultyLabelDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        // The label color is fixed once per holder, so rebinding never has to set it again.
        difficultyLabelDrawable.setTint(0xFFFF7A70.toInt())
        binding.labelView.background = difficultyLabelDrawable
    }

    fun setSelectedState(isSelected: Boolean) {
        if (isSelected) {
            binding.contentLayout.applyCardColors(BACKGROUND_COLOR_SELECTED, strokeColor = BORDER_COLOR_SELECTED)
        } else {
            // A border color of zero is fully transparent, so unselected rows show no border.
            binding.contentLayout.applyCardColors(BACKGROUND_COLOR_NORMAL, strokeColor = 0)
        }
    }
}
