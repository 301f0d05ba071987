/*
 * A compat linear layout drawn as a card. The helper holds the background and stroke and the
 * optional ratio read from XML. Both colour setters replace the background with a ripple that has
 * no pressed colour. Neither takes a pressed colour, and there is no setter for the ratio.
 */
package li.etc.skywidget.cardlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import unnamed.CardViewHelper
import unnamed.RippleDrawables

open class CardLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val cardHelper: CardViewHelper = CardViewHelper(this)

    init {
        cardHelper.readAttributes(context, attrs)
        cardHelper.applyBackground(false)
    }

    fun setCardColorResource(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        cardHelper.background = RippleDrawables.createRippleFromColor(color, null)
        // The stroke colour resets to 0 on every call, so a stroke set earlier does not survive.
        cardHelper.applyStrokeColor(0)
        cardHelper.applyBackground(true)
    }

    fun setCardColor(@ColorInt color: Int, @ColorInt strokeColor: Int? = null) {
        cardHelper.background = RippleDrawables.createRippleFromColor(color, null)
        // Leaving out strokeColor also clears the stroke to 0.
        cardHelper.applyStrokeColor(strokeColor ?: 0)
        cardHelper.applyBackground(true)
    }

    final override fun draw(canvas: Canvas) {
        super.draw(canvas)
        cardHelper.drawStroke(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass settles the width. The second fixes both sides exactly: for example,
        // width 400 at ratio 2 gives height 200.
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
        // The helper learns the new size before the superclass callback runs.
        cardHelper.updateBounds(w, h)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setRadius(cornerRadius: Float) = cardHelper.setRadius(cornerRadius)
}
