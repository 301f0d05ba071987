/*
 * Gives a ViewSwitcher the same delegate-driven attributes, background and drawing as the other
 * corner layouts, but it takes no defStyleAttr and has no aspect-ratio measuring.
 */
package li.etc.skywidget.cornerlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ViewSwitcher
import unnamed.CornerDelegate

class CornerViewSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewSwitcher(context, attrs) {

    @JvmField
    val cornerDelegate = CornerDelegate(this)

    init {
        cornerDelegate.initAttributes(context, attrs)
        cornerDelegate.background?.let { background = it }
    }

    final override fun draw(canvas: Canvas) {
        cornerDelegate.clipCanvas(canvas)
        super.draw(canvas)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measuring is left entirely to ViewSwitcher, and the delegate is only refreshed
        // afterwards.
        cornerDelegate.updateCorners()
    }

}
