/*
 * Lets a CornerDelegate read the view's XML attributes, supply its background and act on the
 * canvas before every draw. It is refreshed after each measure, and an optional aspect ratio
 * forces the height from the width.
 */
package li.etc.skywidget.cornerlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.CornerDelegate

open class CornerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @JvmField
    val cornerDelegate = CornerDelegate(this)

    init {
        cornerDelegate.initAttributes(context, attrs)
        cornerDelegate.background?.let { background = it }
    }

    /**
     * Passing the canvas to the delegate before super.draw means whatever it applies covers the
     * background and all children.
     */
    final override fun draw(canvas: Canvas) {
        cornerDelegate.clipCanvas(canvas)
        super.draw(canvas)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (cornerDelegate.aspectRatio > 0F) {
            val fixedWidth = measuredWidth
            // Height follows width: 300 px wide at ratio 1.5 gives 200, toInt drops any fraction,
            // and a ratio of zero or less skips this block.
            val fixedHeight = (fixedWidth / cornerDelegate.aspectRatio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
            )
        }
        cornerDelegate.updateCorners()
    }

}
