/*
 * Lays out children as a ConstraintLayout, while a CornerDelegate configured from the XML
 * attributes supplies the background, refreshes its corners after measuring and clips the canvas
 * before drawing. A positive aspectRatio makes the view measure twice so its height follows its
 * width.
 */
package li.etc.skywidget.corners

import unnamed.CornerDelegate
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A [ConstraintLayout] wrapper for [CornerDelegate].
 */
open class CornerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val cornerDelegate: CornerDelegate = CornerDelegate(this)

    init {
        cornerDelegate.initAttributes(context, attrs)
        cornerDelegate.applyBackground()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height follows the measured width through the aspect ratio
        if (cornerDelegate.aspectRatio > 0) {
            // The ratio is width over height: a width of 300 with aspectRatio 2 gives a height of
            // 150.
            val w = measuredWidth
            val h = (w / cornerDelegate.aspectRatio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            )
        }
        cornerDelegate.updateCorners()
    }

    override fun draw(canvas: Canvas) {
        // Clipping before super.draw lets any clip the delegate sets cover the background and
        // every child drawn after it.
        cornerDelegate.clipCanvas(canvas)
        super.draw(canvas)
    }
}
