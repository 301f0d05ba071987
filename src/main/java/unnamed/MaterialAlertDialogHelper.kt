/*
 * Shows a small tooltip-like popup next to an anchor view. The builder holds the text and fixed
 * styling. Each show() call wraps them in a new helper whose PopupWindow holds a padded, rounded,
 * bordered text view inside a frame with side margins. The content is measured before it is shown
 * so its size can drive placement above or below the anchor, optionally centred on it. Tapping the
 * text or touching outside closes the popup.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.PopupWindowCompat
import kotlin.math.max

/**
 * The constructor is private, so instances come only from the builder's show(), each with its own
 * PopupWindow.
 */
class MaterialAlertDialogHelper private constructor(
    val config: MaterialAlertDialogBuilder
) {
    val popup = PopupWindow()

    class MaterialAlertDialogBuilder(
        val context: Context
    ) {
        val padding = DimenUtils.dpToPx(10)             // 文本内边距
        val offset = DimenUtils.dpToPx(4)               // 提示尖端与锚点 view 的 offset
        val horizontalMargin = DimenUtils.dpToPx(5)     // 左右外边距
        var text: String = ""                           // 提示文本
        val textSize = 12f
        val textColor = 0XFF45DDEA.toInt()

        val backgroundColor = Color.BLACK
        val borderColor = 0X1AFFFFFF
        val borderWidth = DimenUtils.dpToPx(1) //边框宽度
        val cornerRadius = DimenUtils.dpToPxFloat(12f)  // 圆角半径
        // The cap is the larger of three quarters of the screen width and 250 dp; with a 1080-px
        // width and dpToPx(250) of 750, the cap is 810.
        val maxWidth = max(
            ScreenDisplayHelper(context).width * 3 / 4,
            DimenUtils.dpToPx(250)
        )

        // The value is held as a Byte, so only the low eight bits of a Gravity value survive;
        // BOTTOM or CENTER_HORIZONTAL is 0x51 and fits, but START or END flags do not.
        var gravity = (Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).toByte()           // 方向

        fun setTextFromResource(@StringRes resId: Int) {
            text = context.getString(resId)
        }

        fun show(anchor: View) {
            // If gravity has neither the TOP nor the BOTTOM bits, the lazy message lambda calls
            // CompatHelper.throwIllegalState; should that call return, the non-local return leaves
            // show before anything is built.
            require((gravity.toInt() and Gravity.TOP) == Gravity.TOP
                    || (gravity.toInt() and Gravity.BOTTOM) == Gravity.BOTTOM) {
                CompatHelper.throwIllegalState("gravity 只支持 Gravity.TOP 或 Gravity.BOTTOM")
                return
            }

            val helper = MaterialAlertDialogHelper(this)
            val popup = helper.popup
            val config = helper.config
            if (popup.isShowing) return

            val context = anchor.context
            val tvContent = AppCompatTextView(context)

            val tvText = config.text
            val paddingValue = config.padding
            val tipOffSet = config.offset
            val finalMaxWidth = config.maxWidth

            tvContent.text = tvText

            tvContent.setTextColor(config.textColor)
            tvContent.textSize = config.textSize
            tvContent.setPadding(
                paddingValue,
                paddingValue,
                paddingValue,
                paddingValue
            )
            tvContent.maxWidth = finalMaxWidth
            tvContent.setLineSpacing(0f, 1.1f)
            tvContent.setOnClickListener {
                popup.dismiss()
            }

            val bgDrawable = GradientDrawable()
            bgDrawable.setColor(config.backgroundColor)
            bgDrawable.cornerRadius = config.cornerRadius
            bgDrawable.setStroke(config.borderWidth, config.borderColor)

            tvContent.background = bgDrawable

            val contentView = FrameLayout(context)
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.leftMargin = config.horizontalMargin
            lp.rightMargin = config.horizontalMargin

            contentView.addView(tvContent, lp)

            popup.contentView = contentView
            popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.isClippingEnabled = false
            popup.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            // The window background stays transparent so only the text view's rounded drawable
            // shows; a non-null background also lets outside touches dismiss the popup on older
            // platform versions.
            popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popup.isOutsideTouchable = true
            popup.isFocusable = false
            popup.setOnDismissListener {
                popup.isFocusable = false
            }

            // 测量尺寸
            val contentViewForMeasure = popup.contentView
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                finalMaxWidth,
                View.MeasureSpec.AT_MOST
            )
            val heightSpec = View.MeasureSpec.makeMeasureSpec(
                ScreenDisplayHelper(anchor.context).height / 2,
                View.MeasureSpec.AT_MOST
            )
            // The content is measured before showing, capped at the max width and half the screen
            // height, because the vertical and centring offsets below need its final size.
            contentViewForMeasure.measure(widthSpec, heightSpec)

            popup.update(
                0, 0,
                contentViewForMeasure.measuredWidth,
                contentViewForMeasure.measuredHeight
            )

            PopupWindowCompat.setOverlapAnchor(popup,false)

            // 显示
            if (config.gravity.toInt() and Gravity.TOP == Gravity.TOP) {
                // This lifts the popup above the anchor with a gap of offset: a popup height of
                // 100, an anchor height of 40 and an offset of 12 give -152, which puts the
                // popup's bottom 12 px above the anchor's top.
                val yOff = -(contentViewForMeasure.measuredHeight + anchor.height + tipOffSet)
                // Centring shifts the popup left by half the width difference; a 300-px popup over
                // a 100-px anchor moves left by 100.
                popup.showAsDropDown(
                    anchor,
                    if ((config.gravity.toInt() and Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
                        -(contentViewForMeasure.measuredWidth - anchor.width) / 2
                    } else {
                        0
                    },
                    yOff,
                    Gravity.START
                )
            } else if (config.gravity.toInt() and Gravity.BOTTOM == Gravity.BOTTOM) {
                popup.showAsDropDown(
                    anchor,
                    if ((config.gravity.toInt() and Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
                        -(contentViewForMeasure.measuredWidth - anchor.width) / 2
                    } else {
                        0
                    },
                    tipOffSet,
                    Gravity.START
                )
            }
            // Focus is turned on only after positioning, and update() applies the change to the
            // showing window; the dismiss listener turns it back off.
            popup.isFocusable = true
            popup.update()
        }
    }
}
