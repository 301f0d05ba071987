/*
 * A FrameLayout whose background, corners and drawing clip come from a CornerDelegate set up from
 * the XML attributes. It can take its height from its width when aspectRatio is positive.
 * changeColor swaps the background colors at runtime.
 */
package li.etc.skywidget.corners

import unnamed.CornerDelegate
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

/**
 * A [FrameLayout] wrapper for [CornerDelegate].
 */
open class CornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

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
            // The second pass uses EXACTLY specs so the children are measured again inside the
            // fixed w by h box rather than the first pass's size.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            )
        }
        cornerDelegate.updateCorners()
    }

    override fun draw(canvas: Canvas) {
        cornerDelegate.clipCanvas(canvas)
        super.draw(canvas)
    }

    /**
     * normal and pressed are color resource ids. A null pressed is passed to setColors as null.
     * applyBackground runs afterwards so that the new colors reach the view, as in init.
     */
    fun changeColor(normal: Int, pressed: Int? = null) {
        cornerDelegate.setColors(
            ContextCompat.getColor(context, normal),
            if (pressed == null) null else ContextCompat.getColor(
                context,
                pressed
            )
        )
        cornerDelegate.applyBackground()
    }
}
