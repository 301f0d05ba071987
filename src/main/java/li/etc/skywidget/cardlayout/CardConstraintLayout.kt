/*
 * A constraint layout drawn as a card. A shared helper reads its attributes at inflation, holds
 * the background and stroke, and is given the view's size on every size change. Drawing adds the
 * helper's stroke after the normal pass, and measuring can force a width-to-height ratio taken
 * from the helper.
 */
package li.etc.skywidget.cardlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import unnamed.CardViewHelper
import unnamed.RippleDrawables

class CardConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val cardHelper: CardViewHelper = CardViewHelper(this)

    init {
        cardHelper.readAttributes(context, attrs)
        cardHelper.applyBackground(false)
    }

    /**
     * Resource ids resolve against this view's context. A null pressed id passes null to the
     * ripple factory, and a null stroke id becomes colour 0. The drawable is stored on the helper
     * before applyBackground(true) runs.
     */
    fun setCardColors(
        @ColorRes colorRes: Int, @ColorRes pressedColorRes: Int?,
        @ColorRes strokeColorRes: Int? = null
    ) {
        val color = ContextCompat.getColor(context, colorRes)
        val pressedColor = pressedColorRes?.let { ContextCompat.getColor(context, it) }
        val strokeColor = strokeColorRes?.let { ContextCompat.getColor(context, it) } ?: 0
        cardHelper.background = RippleDrawables.createRippleFromColor(color, pressedColor)
        cardHelper.applyStrokeColor(strokeColor)
        cardHelper.applyBackground(true)
    }

    /** The card filled with one colour resource, no pressed colour or stroke: [setCardColors] under the theme code's name. */
    fun setCardColorRes(@ColorRes colorRes: Int) {
        setCardColors(colorRes, null)
    }

    final override fun draw(canvas: Canvas) {
        // The stroke is drawn after super.draw, so it lands over the background and the children.
        super.draw(canvas)
        cardHelper.drawStroke(canvas)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A ratio of 0 or less skips the second pass. Example: width 300 at ratio 1.5 gives height
        // 200, and toInt truncates any fraction.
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
        // The helper learns the new size before the superclass callback runs.
        cardHelper.updateBounds(w, h)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setRadius(cornerRadius: Float) = cardHelper.setRadius(cornerRadius)
}
