/*
 * Renders the payment bill panel with character and word charges, an optional discount badge, the
 * total beside a struck-through original price, and the balance; its pay button forwards taps to
 * BillComponentCallback. bindView styles the views and wires the button once, showBill fills in
 * the figures and reveals the panel, and hide makes it invisible. showBalance is ignored until the
 * binding exists.
 */
package com.velvoto.crucio.ui.ugc_aiif.create.payment

import android.graphics.Paint
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.IncludeAugcCreatePaymentBillBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.DimensionUtils
import profile.ProfileBalance
import unnamed.AugcCreateStoryBillResponse as BillPreview

class AugcCreatePaymentBillComponent(
    private val callback: BillComponentCallback
) : ComponentBinding<IncludeAugcCreatePaymentBillBinding>() {
    override fun bindView(binding: IncludeAugcCreatePaymentBillBinding, owner: LifecycleOwner) {
        super.bindView(binding, owner)

        // the original price is shown struck through
        binding.originalPriceView.paintFlags = binding.originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // The panel starts with 24dp rounded top corners and square bottom corners; showBill may
        // later replace this background.
        binding.root.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder().apply {
                setTopLeftCornerSize(DimensionUtils.dpToPx(24f))
                setTopRightCornerSize(DimensionUtils.dpToPx(24f))
                setBottomRightCornerSize(0f)
                setBottomLeftCornerSize(0f)
            }.build()
        ).apply {
            setTint(0xFFF8E5B4.toInt())
            setPaintStyle(Paint.Style.FILL)
        }

        // The discount badge has an asymmetric shape, rounded top-right (20dp) and bottom-left
        // (24dp) and square elsewhere, in a stronger yellow than the panel.
        binding.discountLabelView.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder().apply {
                setTopLeftCornerSize(0f)
                setTopRightCornerSize(DimensionUtils.dpToPx(20f))
                setBottomRightCornerSize(0f)
                setBottomLeftCornerSize(DimensionUtils.dpToPx(24f))
            }.build()
        ).apply {
            setTint(0xFFFDC844.toInt())
            setPaintStyle(Paint.Style.FILL)
        }

        binding.payButton.setOnClickListener {
            callback.onClick()
        }
    }

    /**
     * Only the bottom padding is replaced, with the inset value rather than added to it, so
     * content clears the navigation bar while the other paddings stay as they are.
     */
    fun applySystemInsets(systemInsets: Insets) {
        getBinding().root.setPadding(
            getBinding().root.paddingLeft,
            getBinding().root.paddingTop,
            getBinding().root.paddingRight,
            systemInsets.bottom
        )
    }

    fun hide() {
        // INVISIBLE rather than GONE keeps the panel's layout space reserved, so surrounding views
        // don't shift when a bill is shown.
        getBinding().root.visibility = View.INVISIBLE
    }

    fun showBill(billData: BillPreview) {
        getBinding().root.visibility = View.VISIBLE

        // Both branches set the background because one bill can replace another: after a VIP bill
        // leaves a flat color, a later bill without VIP info must restore the rounded shape.
        if (billData.vipInfo == null) {
            getBinding().root.background = MaterialShapeDrawable(
                ShapeAppearanceModel.builder().apply {
                    setTopLeftCornerSize(DimensionUtils.dpToPx(24f))
                    setTopRightCornerSize(DimensionUtils.dpToPx(24f))
                    setBottomRightCornerSize(0f)
                    setBottomLeftCornerSize(0f)
                }.build()
            ).apply {
                setTint(0xFFF8E5B4.toInt())
                setPaintStyle(Paint.Style.FILL)
            }
        } else {
            // the VIP panel sits above, so no rounded top corners here
            getBinding().root.setBackgroundColor(0xFFF8E5B4.toInt())
        }

        getBinding().characterCountView.text = "${billData.characterCount} 角色"
        getBinding().characterUnitPriceView.text = "${billData.characterUnitPrice}小鱼干/角色"
        getBinding().characterCostView.text = billData.characterCost.toString()

        getBinding().wordCountView.text = "${billData.wordCount} 字"
        getBinding().wordUnitPriceView.text = "${billData.wordUnitPrice}小鱼干/百字"
        getBinding().wordCostView.text = billData.wordCost.toString()

        // A null or empty label hides the badge, and the text is still assigned either way.
        getBinding().discountLabelView.isVisible = !billData.discountLabel.isNullOrEmpty()
        getBinding().discountLabelView.text = billData.discountLabel

        getBinding().totalPriceView.text = billData.totalPrice.toString()
        getBinding().originalPriceView.text = billData.originalPrice.toString()
    }

    fun showBalance(profileBalance: ProfileBalance?) {
        if (isBindingInitialized()) {
            // A null balance clears the text instead of leaving a stale figure on screen.
            getBinding().balanceView.text = if (profileBalance != null) {
                "小鱼干余额：${profileBalance.balance}"
            } else {
                ""
            }
        }
    }

    interface BillComponentCallback {
        fun onClick()
    }
}
