/*
 * A RelativeLayout backed by a CornerDelegate that reads the XML attributes, sets the background,
 * refreshes corners after each measure and clips before each draw. A positive aspectRatio fixes
 * the height from the measured width. changeColor replaces the background colors later.
 */
package li.etc.skywidget.corners

import unnamed.CornerDelegate
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat

/**
 * A [RelativeLayout] wrapper for [CornerDelegate].
 */
open class CornerRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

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
            // With a width of 300 and aspectRatio 2, this yields 150. toInt() truncates any
            // fraction, so a result of 150.9 becomes 150.
            val h = (w / cornerDelegate.aspectRatio).toInt()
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
     * Unlike the FrameLayout version, pressed has no default and must be passed, though it may be
     * null. Both values are color resource ids resolved with ContextCompat.getColor.
     */
    fun changeColor(
        normal: Int,
        pressed: Int?
    ) {
        cornerDelegate.setColors(
            ContextCompat.getColor(context, normal),
            if (pressed == null) null else ContextCompat.getColor(
                context,
                pressed
            )
        )
        // The background must be rebuilt here, because setColors alone only hands the colors to
        // the delegate.
        cornerDelegate.applyBackground()
    }
}
