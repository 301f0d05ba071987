/*
 * A ViewSwitcher that uses a CornerDelegate, built from the XML attributes, for its background,
 * corner updates and canvas clip. Unlike the layout variants, it does not check aspectRatio, so
 * its size comes only from the normal measure.
 */
package li.etc.skywidget.corners

import unnamed.CornerDelegate
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ViewSwitcher

/**
 * A [ViewSwitcher] wrapper for [CornerDelegate].
 */
class CornerViewSwitcher @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewSwitcher(context, attrs) {

    private val cornerDelegate: CornerDelegate = CornerDelegate(this)

    init {
        cornerDelegate.initAttributes(context, attrs)
        cornerDelegate.applyBackground()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after each measure pass so the corners follow the switcher's current size.
        cornerDelegate.updateCorners()
    }

    override fun draw(canvas: Canvas) {
        cornerDelegate.clipCanvas(canvas)
        // Drawn after clipCanvas, so any clip it sets applies to both switched children.
        super.draw(canvas)
    }
}
