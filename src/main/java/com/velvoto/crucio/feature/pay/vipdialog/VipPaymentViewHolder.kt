/*
 * Holds one payment option row. Its label gets a tinted shape rounded by 5dp only on the top-right
 * and bottom-left corners. setSelectedState switches the card between two colour pairs.
 */
package com.velvoto.crucio.feature.pay.vipdialog

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemVipPaymentBinding
import li.etc.skywidget.cardlayout.CardLinearLayout
import unnamed.DimenUtils

class VipPaymentViewHolder(val binding: ItemVipPaymentBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        val appearanceModel = ShapeAppearanceModel.builder().setTopLeftCornerSize(0f)
            .setTopRightCornerSize(DimenUtils.dpToPxFloat(5f))
            .setBottomRightCornerSize(0f)
            .setBottomLeftCornerSize(DimenUtils.dpToPxFloat(5f))
            .build()

        binding.labelView.background = MaterialShapeDrawable(appearanceModel).apply {
            setTint(-34192)
        }
    }

    /**
     * Both full and payload binds call this; each branch sets both colour arguments, so a reused
     * holder never keeps the previous row's look.
     */
    fun setSelectedState(isSelected: Boolean) {
        binding.contentLayout.apply {
            if (isSelected) {
                setCardColor(0x0DE9B85D, -1460131)
            } else {
                setCardColor(Color.WHITE, 0)
            }
        }
    }

    companion object
}
