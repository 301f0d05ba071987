/*
 * Wires a CornerDelegate into a RelativeLayout for attribute reading, background, drawing and
 * aspect-ratio measurement.
 */
package li.etc.skywidget.cornerlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import unnamed.CornerDelegate

open class CornerRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    @JvmField
    val cornerDelegate = CornerDelegate(this)

    init {
        // Runs once, after RelativeLayout's constructor has applied its own attributes.
        cornerDelegate.initAttributes(context, attrs)
        cornerDelegate.background?.let { background = it }
    }

    final override fun draw(canvas: Canvas) {
        cornerDelegate.clipCanvas(canvas)
        super.draw(canvas)
    }

    /**
     * Final so subclasses keep the aspect-ratio pass and the delegate update.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (cornerDelegate.aspectRatio > 0F) {
            // The first pass settles the width from the parent's spec, and only the height is then
            // derived: width 400 at ratio 0.5 gives height 800.
            val fixedWidth = measuredWidth
            val fixedHeight = (fixedWidth / cornerDelegate.aspectRatio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
            )
        }
        cornerDelegate.updateCorners()
    }

}
