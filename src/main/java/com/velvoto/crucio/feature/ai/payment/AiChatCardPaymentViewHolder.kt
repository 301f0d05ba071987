/*
 * Renders one purchase option card and switches it between the selected and unselected look. The
 * init block gives the corner label its tinted background once per holder. bind fills the text and
 * visibility for either a VIP entry or a product. setSelectedState only recolours the card, so a
 * payload rebind can change the selection without touching the text.
 */
package com.velvoto.crucio.feature.ai.payment

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemAiChatCardPaymentBinding
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.SvipPurchaseItem

class AiChatCardPaymentViewHolder(val binding: ItemAiChatCardPaymentBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        private const val BACKGROUND_COLOR_SELECTED = 233420893
        private const val BACKGROUND_COLOR_NORMAL = -1
        private const val BORDER_COLOR_SELECTED = -1460131

        fun create(parent: ViewGroup): AiChatCardPaymentViewHolder =
            AiChatCardPaymentViewHolder(ItemAiChatCardPaymentBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    /**
     * Built once per holder: the label background rounds the top-left, top-right and bottom-left
     * corners by 10dp, leaves the bottom-right corner square, and tints the whole shape.
     */
    init {
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(DimenUtils.dpToPx(10f).toFloat())
            .setTopRightCornerSize(DimenUtils.dpToPx(10f).toFloat())
            .setBottomRightCornerSize(0f)
            .setBottomLeftCornerSize(DimenUtils.dpToPx(10f).toFloat())
            .build()
        val difficultyLabelDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        difficultyLabelDrawable.setTint(0xFFFF7A70.toInt())
        binding.labelView.background = difficultyLabelDrawable
    }

    /**
     * Shows the VIP entry or a product row; both adapters call it on a full rebind.
     */
    fun bind(model: SvipPurchaseItem) {
        when (model) {
            is SvipPurchaseItem.Vip -> {
                // The VIP entry removes the price views from the layout but only makes the label
                // invisible, so the label still takes up its space.
                binding.vipView.isVisible = true
                binding.priceView.isGone = true
                binding.numberView.isGone = true
                binding.labelView.isInvisible = true
                binding.titleView.text = "开通VIP"
            }
            is SvipPurchaseItem.Product -> {
                val svipProduct = model.data
                binding.vipView.isGone = true
                binding.priceView.isVisible = true
                binding.numberView.isVisible = true

                val cornerText = svipProduct.cornerText
                // A null or empty cornerText hides the label but keeps its space. Any other text
                // is shown through CommonUtils2.setVisibleText.
                if (cornerText.isNullOrEmpty()) {
                    binding.labelView.isInvisible = true
                } else {
                    CommonUtils2.setVisibleText(binding.labelView, View.VISIBLE, cornerText)
                }

                binding.titleView.text = svipProduct.name
                binding.priceView.text = svipProduct.price.toString()

                val displayPrice = svipProduct.displayPrice
                // Only a positive displayPrice is shown, struck through; for example, 0 or null
                // falls to the blank-space branch. The strike flag is ORed in, so the other paint
                // flags stay set.
                if (displayPrice != null && displayPrice > 0) {
                    binding.numberView.paintFlags = binding.numberView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.numberView.text = displayPrice.toString()
                } else {
                    binding.numberView.text = " "
                }
            }
        }
    }

    fun setSelectedState(isSelected: Boolean) {
        // The adapter calls this on every bind, full or payload, so a recycled holder always gets
        // colours that match the current selection.
        if (isSelected) {
            binding.contentLayout.applyCardColors(BACKGROUND_COLOR_SELECTED, strokeColor = BORDER_COLOR_SELECTED)
        } else {
            binding.contentLayout.applyCardColors(BACKGROUND_COLOR_NORMAL, strokeColor = 0)
        }
    }
}
