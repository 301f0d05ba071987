/*
 * A relative layout drawn as a card, the same way as the other card layouts: helper-read
 * attributes, a stroke painted over the children, and a ratio-driven second measure. Colours come
 * either as resource ids with an optional pressed colour and stroke colour, or as a colour int
 * with an optional pressed colour and no stroke.
 */
package li.etc.skywidget.cardlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import unnamed.CardViewHelper
import unnamed.RippleDrawables

class CardRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val cardHelper: CardViewHelper = CardViewHelper(this)

    init {
        cardHelper.readAttributes(context, attrs)
        cardHelper.applyBackground(false)
    }

    fun setCardColors(
        @ColorRes colorRes: Int, @ColorRes pressedColorRes: Int? = null,
        @ColorRes strokeColorRes: Int? = null
    ) {
        val color = ContextCompat.getColor(context, colorRes)
        // A null pressed id stays null and goes to the ripple factory as is. A null stroke id
        // falls back to 0.
        val pressed = pressedColorRes?.let { ContextCompat.getColor(context, pressedColorRes) }
        val stroke = strokeColorRes?.let { ContextCompat.getColor(context, it) } ?: 0
        cardHelper.background = RippleDrawables.createRippleFromColor(color, pressed)
        cardHelper.applyStrokeColor(stroke)
        cardHelper.applyBackground(true)
    }

    fun applyCardColor(@ColorInt color: Int, @ColorInt pressedColor: Int? = null) {
        cardHelper.background = RippleDrawables.createRippleFromColor(color, pressedColor)
        // This path always clears the stroke to 0.
        cardHelper.applyStrokeColor(0)
        cardHelper.applyBackground(true)
    }

    final override fun draw(canvas: Canvas) {
        super.draw(canvas)
        cardHelper.drawStroke(canvas)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a positive ratio, RelativeLayout is measured twice: once to learn the width, then
        // with both sides exact. A width of 250 at ratio 1.25 gives a height of 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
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

    fun setRadius(cornerRadius: Float) = cardHelper.setRadius(cornerRadius)
}
