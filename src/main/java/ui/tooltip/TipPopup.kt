/*
 * Shows a floating tooltip bubble next to an anchor view. A Builder collects gravity and message
 * alongside fixed styling, and build rejects a gravity without a full TOP or BOTTOM component.
 * showAt then builds a rounded text bubble inside a PopupWindow, measures it, and offsets it above
 * or below the anchor. Tapping the bubble runs the click callback and dismisses it, and any
 * dismissal runs the dismiss callback when one is set.
 */
package ui.tooltip

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.setPadding
import androidx.core.widget.PopupWindowCompat
import density.DensityUtils

/**
 * 浮动提示
 */
class TipPopup private constructor(private val builder: Builder) {
    /**
     * One window per TipPopup; showAt refills its content each time it is shown.
     */
    private val popupWindow = PopupWindow()

    private fun buildContent(context: Context) {
        // content
        val messageTextView = AppCompatTextView(context)
        messageTextView.text = builder.message
        messageTextView.setTextColor(builder.textColor)
        messageTextView.setTextSize(builder.textSize)
        messageTextView.setPadding(builder.padding)
        messageTextView.maxWidth = builder.maxWidth
        messageTextView.setLineSpacing(0f, 1.1f)
        messageTextView.setOnClickListener { handleClick(this, it) }

        // background
        val background = GradientDrawable()
        background.setColor(builder.backgroundColor)
        background.cornerRadius = builder.cornerRadius
        background.setStroke(builder.strokeWidth, builder.strokeColor)
        messageTextView.background = background

        // content layout
        val contentLayout = FrameLayout(context)
        val layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // The margins sit on the FrameLayout child, so they count against the maxWidth limit used
        // when measuring below.
        layoutParams.leftMargin = builder.horizontalMargin
        layoutParams.rightMargin = builder.horizontalMargin
        contentLayout.addView(messageTextView, layoutParams)

        // popupWindow
        popupWindow.contentView = contentLayout
        popupWindow.width = WRAP_CONTENT
        popupWindow.height = WRAP_CONTENT
        // With clipping off, the window may extend past the screen edges, which the centring
        // offset in showAt can require.
        popupWindow.isClippingEnabled = false
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = false
        popupWindow.setOnDismissListener { handleDismiss(this) }

        // measure
        val widthSpec = View.MeasureSpec.makeMeasureSpec(builder.maxWidth, View.MeasureSpec.AT_MOST)
        // Width is capped at maxWidth and height at half the screen height; update then sizes the
        // window to the measured result, which showAt reads to compute its offsets.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(context.resources.displayMetrics.heightPixels / 2, View.MeasureSpec.AT_MOST)
        val contentView = popupWindow.contentView
        contentView.measure(widthSpec, heightSpec)
        popupWindow.update(0, 0, contentView.measuredWidth, contentView.measuredHeight)
    }

    fun showAt(anchor: View) {
        // A call while already showing does nothing, so content is never rebuilt under a visible
        // window; Builder.show creates a new TipPopup each time, so this guard holds only per
        // instance.
        if (popupWindow.isShowing) {
            return
        }

        val context = anchor.context
        buildContent(context)

        PopupWindowCompat.setOverlapAnchor(popupWindow, false)

        // offset
        if (builder.gravity and Gravity.TOP == Gravity.TOP) {
            val y = -(popupWindow.contentView.measuredHeight + anchor.height + builder.offset)
            // Centring shifts left by half the width difference: a bubble 200 wide over an anchor
            // 100 wide gives x = -50, and a narrower bubble gives a positive shift.
            val x = if (builder.gravity and Gravity.CENTER_HORIZONTAL == Gravity.CENTER_HORIZONTAL) {
                -(popupWindow.contentView.measuredWidth - anchor.width) / 2
            } else {
                0
            }
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, x, y, Gravity.START)
        } else if (builder.gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
            val x = if (builder.gravity and Gravity.CENTER_HORIZONTAL == Gravity.CENTER_HORIZONTAL) {
                -(popupWindow.contentView.measuredWidth - anchor.width) / 2
            } else {
                0
            }
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, x, builder.offset, Gravity.START)
        }

        // 显示之后再设置为可获取焦点
        popupWindow.isFocusable = true
        // update applies the changed focusable flag to the window that is already on screen.
        popupWindow.update()
    }

    class Builder(val context: Context) {
        /**
         * Gravity.CENTER includes CENTER_HORIZONTAL, so the default shows the bubble centred below
         * the anchor.
         */
        internal var gravity: Int = Gravity.CENTER or Gravity.BOTTOM
        internal val padding: Int = DensityUtils.dpToPx(10)
        internal var offset: Int = DensityUtils.dpToPx(4)
        internal var horizontalMargin: Int = DensityUtils.dpToPx(5)
        internal var message: String = ""
        internal val textSize: Float = 12f
        internal val textColor: Int = 0xff45ddea.toInt()
        internal val backgroundColor: Int = 0xff000000.toInt()
        internal val strokeColor: Int = 0x1affffff
        internal val strokeWidth: Int = DensityUtils.dpToPx(1)
        internal val cornerRadius: Float = DensityUtils.dpToPxFloat(12f)
        /**
         * Three quarters of the screen width, but never under 250dp; on a 1080px-wide screen where
         * 250dp is 750px, this gives 810.
         */
        internal val maxWidth: Int = Math.max(context.resources.displayMetrics.widthPixels * 3 / 4, DensityUtils.dpToPx(250))
        internal var onClickCallback: (() -> Unit)? = null
        internal var onDismissCallback: (() -> Unit)? = null

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setMessage(@StringRes messageId: Int): Builder {
            message = context.getString(messageId)
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun build(): TipPopup {
            // Each side is compared with its full constant, so Gravity.CENTER alone matches
            // neither and throws.
            if (gravity.and(Gravity.TOP) != Gravity.TOP && gravity.and(Gravity.BOTTOM) != Gravity.BOTTOM) {
                throw IllegalStateException("gravity 只支持 Gravity.TOP 或 Gravity.BOTTOM")
            }
            return TipPopup(this)
        }

        fun show(anchor: View) {
            build().showAt(anchor)
        }
    }

    companion object {
        private fun handleClick(tipPopup: TipPopup, view: View) {
            // The click callback runs before dismiss, and dismiss then triggers handleDismiss, so
            // a tap fires both callbacks in that order.
            tipPopup.builder.onClickCallback?.invoke()
            tipPopup.popupWindow.dismiss()
        }

        private fun handleDismiss(tipPopup: TipPopup) {
            tipPopup.builder.onDismissCallback?.invoke()
        }
    }
}
