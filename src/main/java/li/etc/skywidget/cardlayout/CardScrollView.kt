/*
 * A nested scroll view drawn as a card. It has no colour setters, so it is set up only through XML
 * attributes; in code, only the corner radius can change.
 */
package li.etc.skywidget.cardlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import unnamed.CardViewHelper

class CardScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val cardHelper: CardViewHelper = CardViewHelper(this)

    init {
        cardHelper.readAttributes(context, attrs)
        cardHelper.applyBackground(false)
    }

    final override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Painted after super.draw, so the stroke sits over the scrolled content.
        cardHelper.drawStroke(canvas)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: width 360 at ratio 1.2 gives height 300. A ratio of 0 or less keeps the scroll
        // view's own measure.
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
        // The helper is updated before the superclass handles the size change.
        cardHelper.updateBounds(w, h)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setRadius(cornerRadius: Float) = cardHelper.setRadius(cornerRadius)
}
