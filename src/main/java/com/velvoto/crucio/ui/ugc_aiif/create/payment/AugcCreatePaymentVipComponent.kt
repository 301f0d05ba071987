/*
 * Shows an optional VIP offer panel above the bill, with a button that forwards taps to
 * VipComponentCallback. bindView styles the panel and hides it at once, so it stays out of view
 * until showVip receives a bill carrying vipInfo. A bill without vipInfo hides the panel again.
 */
package com.velvoto.crucio.ui.ugc_aiif.create.payment

import android.graphics.Paint
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.IncludeAugcCreatePaymentVipBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.DimensionUtils
import unnamed.AugcCreateStoryBillResponse as BillPreview

class AugcCreatePaymentVipComponent(private val callback: VipComponentCallback) : ComponentBinding<IncludeAugcCreatePaymentVipBinding>() {
    override fun bindView(binding: IncludeAugcCreatePaymentVipBinding, owner: LifecycleOwner) {
        super.bindView(binding, owner)
        // This uses the same rounded-top shape as the bill panel but a deeper yellow, since this
        // panel takes the top edge when it is present.
        binding.root.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder().apply {
                setTopLeftCornerSize(DimensionUtils.dpToPx(24f))
                setTopRightCornerSize(DimensionUtils.dpToPx(24f))
                setBottomRightCornerSize(0f)
                setBottomLeftCornerSize(0f)
            }.build()
        ).apply {
            setTint(0xFFFFC72E.toInt())
            setPaintStyle(Paint.Style.FILL)
        }

        binding.vipButton.setOnClickListener {
            callback.onClick()
        }

        hide()
    }

    fun hide() {
        // GONE frees the panel's layout space so the bill panel moves up into it.
        getBinding().root.visibility = View.GONE
    }

    fun showVip(billData: BillPreview) {
        val removeComment = billData.vipInfo
        if (removeComment == null) {
            hide()
            return
        }

        getBinding().root.visibility = View.VISIBLE
        getBinding().vipTitleView.text = removeComment.title
        getBinding().vipDescriptionView.text = removeComment.description
    }

    interface VipComponentCallback {
        fun onClick()
    }
}
