/*
 * A LinearLayoutCompat that delegates background, corner updates and canvas clipping to a
 * CornerDelegate read from the XML attributes. It remeasures to a fixed height when aspectRatio is
 * positive.
 */
package li.etc.skywidget.corners

import unnamed.CornerDelegate
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * A [LinearLayoutCompat] wrapper for [CornerDelegate].
 */
open class CornerLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val cornerDelegate: CornerDelegate = CornerDelegate(this)

    init {
        cornerDelegate.initAttributes(context, attrs)
        cornerDelegate.applyBackground()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height follows the measured width through the aspect ratio
        if (cornerDelegate.aspectRatio > 0) {
            val w = measuredWidth
            val h = (w / cornerDelegate.aspectRatio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            )
        }
        // Runs after both the single-pass and the ratio-driven paths, so the delegate sees the
        // size this view finally keeps.
        cornerDelegate.updateCorners()
    }

    override fun draw(canvas: Canvas) {
        cornerDelegate.clipCanvas(canvas)
        super.draw(canvas)
    }
}
