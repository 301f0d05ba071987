/*
 * A frame layout drawn as a card whose colours, stroke and width-to-height ratio can change at run
 * time. Each colour setter takes one of two helper paths. One is a full swap of ripple background
 * and stroke colour through applyCardColors. The other changes only the stroke or only the
 * background. The helper also supplies the ratio for a second measure pass and receives the size
 * on each change. The class and onMeasure are open, while draw and onSizeChanged are final.
 */
package li.etc.skywidget.cardlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import unnamed.CardViewHelper
import unnamed.RippleDrawables

open class CardFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cardHelper: CardViewHelper = CardViewHelper(this)

    init {
        cardHelper.readAttributes(context, attrs)
        cardHelper.applyBackground(false)
    }

    fun setCardColors(
        @ColorRes colorRes: Int, @ColorRes pressedColorRes: Int?,
        @ColorRes strokeColorRes: Int? = null
    ) {
        // Resource ids become colour ints here, so the int-based applyCardColors holds the one
        // copy of the update steps.
        applyCardColors(
            color = ContextCompat.getColor(context, colorRes),
            pressedColor = pressedColorRes?.let { ContextCompat.getColor(context, it) },
            strokeColor = strokeColorRes?.let { ContextCompat.getColor(context, it) } ?: 0
        )
    }

    /** Card colour and optional stroke colour, both resources, with no pressed colour. */
    fun updateColors(@ColorRes colorRes: Int, @ColorRes strokeColorRes: Int? = null) =
        setCardColors(colorRes, null, strokeColorRes)

    /** Changes only the stroke, to a colour resource; the background stays. */
    fun setBorderColor(@ColorRes colorRes: Int) {
        cardHelper.applyStrokeColor(ContextCompat.getColor(context, colorRes))
        // Only the stroke changed and the size did not, so this asks for a redraw rather than a
        // new layout.
        invalidate()
    }

    /** Changes only the card colour, to a colour resource; the stroke stays. */
    fun setCardBackgroundColorRes(@ColorRes colorRes: Int) {
        cardHelper.background = RippleDrawables.createRippleFromColor(ContextCompat.getColor(context, colorRes), null)
        cardHelper.applyBackground(true)
    }

    fun applyCardColors(
        @ColorInt color: Int, @ColorInt pressedColor: Int? = null,
        @ColorInt strokeColor: Int? = null
    ) {
        cardHelper.background = RippleDrawables.createRippleFromColor(color, pressedColor)
        // A null stroke becomes 0, so a call with only a colour replaces any stroke set before.
        cardHelper.applyStrokeColor(strokeColor ?: 0)
        cardHelper.applyBackground(true)
    }

    final override fun draw(canvas: Canvas) {
        super.draw(canvas)
        cardHelper.drawStroke(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: width 320 at ratio 1.6 gives height 200. A ratio of 0 or less keeps the first
        // measure.
        if (cardHelper.aspectRatio > 0) {
            val width = measuredWidth
            val height = (width / cardHelper.aspectRatio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        cardHelper.updateBounds(w, h)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setAspectRatio(aspectRatio: Float) {
        // An equal ratio returns early. Any other value needs requestLayout, because the ratio is
        // read only in onMeasure.
        if (cardHelper.aspectRatio == aspectRatio) return
        cardHelper.aspectRatio = aspectRatio
        requestLayout()
    }

    fun setRadius(cornerRadius: Float) = cardHelper.setRadius(cornerRadius)
}
