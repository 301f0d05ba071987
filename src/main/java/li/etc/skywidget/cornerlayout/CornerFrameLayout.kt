/*
 * Same delegate wiring on a FrameLayout: XML attributes are read once, and the delegate's
 * background replaces the view's when present. Drawing is routed through the delegate, and
 * measuring may be fixed to an aspect ratio.
 */
package li.etc.skywidget.cornerlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import unnamed.CornerDelegate

open class CornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    val cornerDelegate = CornerDelegate(this)

    init {
        cornerDelegate.initAttributes(context, attrs)
        // A null background leaves whatever the inflated attributes set untouched.
        cornerDelegate.background?.let { background = it }
    }

    final override fun draw(canvas: Canvas) {
        cornerDelegate.clipCanvas(canvas)
        super.draw(canvas)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (cornerDelegate.aspectRatio > 0F) {
            val fixedWidth = measuredWidth
            val fixedHeight = (fixedWidth / cornerDelegate.aspectRatio).toInt()
            // Remeasuring with two EXACTLY specs makes the children lay out against the forced
            // size, not just the frame's own dimensions.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
            )
        }
        cornerDelegate.updateCorners()
    }

}
