package com.velvoto.crucio.view.widget.tooltip

import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.view.Gravity
import android.widget.LinearLayout
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

/**
 * A short text tip shown in a popup below its anchor view. Built with [TooltipBuilder]; [dismiss]
 * closes it.
 */
class Tooltip private constructor(private val popupWindow: PopupWindow) {

    companion object {
        private const val AUTO_DISMISS_MILLIS = 3000L
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    /**
     * [cancelable]: a touch outside the tip closes it; [dismissible]: a tap on the tip closes it;
     * [touchable]: the tip receives touches at all. The text is themed with [styleRes].
     */
    class TooltipBuilder(private val anchor: View, @StyleRes private val styleRes: Int) {
        @JvmField
        var cancelable: Boolean = false

        @JvmField
        var dismissible: Boolean = false

        @JvmField
        var touchable: Boolean = true

        private var text: CharSequence = ""

        /** A small triangle above the tip pointing up at the anchor. */
        private var showArrow: Boolean = false

        /** The tip closes by itself [AUTO_DISMISS_MILLIS] after it is shown. */
        private var autoDismiss: Boolean = false

        fun setCancelable(cancelable: Boolean): TooltipBuilder = apply { this.cancelable = cancelable }

        fun setDismissible(dismissible: Boolean): TooltipBuilder = apply { this.dismissible = dismissible }

        fun setTouchable(touchable: Boolean): TooltipBuilder = apply { this.touchable = touchable }

        fun setShowArrow(showArrow: Boolean): TooltipBuilder = apply { this.showArrow = showArrow }

        fun setAutoDismiss(autoDismiss: Boolean): TooltipBuilder = apply { this.autoDismiss = autoDismiss }

        fun setText(@StringRes resId: Int): TooltipBuilder = apply { text = anchor.context.getString(resId) }

        fun setText(text: CharSequence): TooltipBuilder = apply { this.text = text }

        fun show(): Tooltip {
            val context = ContextThemeWrapper(anchor.context, styleRes)
            val density = context.resources.displayMetrics.density
            val padding = (8 * density).toInt()
            val textView = TextView(context).apply {
                text = this@TooltipBuilder.text
                setTextColor(Color.WHITE)
                setPadding(padding + padding / 2, padding, padding + padding / 2, padding)
                background = GradientDrawable().apply {
                    setColor(0xCC000000.toInt())
                    cornerRadius = 6 * density
                }
            }
            val contentView: View = if (showArrow) {
                val arrowWidth = (12 * density).toInt()
                val arrowHeight = (6 * density).toInt()
                val arrowPath = Path().apply {
                    moveTo(0f, arrowHeight.toFloat())
                    lineTo(arrowWidth / 2f, 0f)
                    lineTo(arrowWidth.toFloat(), arrowHeight.toFloat())
                    close()
                }
                val arrowView = View(context).apply {
                    background = ShapeDrawable(PathShape(arrowPath, arrowWidth.toFloat(), arrowHeight.toFloat())).apply {
                        paint.color = 0xCC000000.toInt()
                    }
                }
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(arrowView, LinearLayout.LayoutParams(arrowWidth, arrowHeight).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    })
                    addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            } else {
                textView
            }
            val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A background is needed for outside touches to reach the popup on older platforms.
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isTouchable = touchable
            popupWindow.isOutsideTouchable = cancelable
            if (dismissible) {
                textView.setOnClickListener { popupWindow.dismiss() }
            }
            popupWindow.showAsDropDown(anchor)
            if (autoDismiss) {
                contentView.postDelayed({ if (popupWindow.isShowing) popupWindow.dismiss() }, AUTO_DISMISS_MILLIS)
            }
            return Tooltip(popupWindow)
        }
    }
}
