/*
 * Measures a frame layout no wider than an optional maximum and, when a ratio is set, with a
 * height tied to its width. Both values come from XML attributes at inflation. Only the ratio can
 * change later, through setAspectRatio, which asks for a fresh measure.
 */
package li.etc.skywidget.card

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import li.etc.skywidget.R

open class MaxFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val maxWidth: Int

    private var aspectRatio: Float

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxFrameLayout, 0, 0)
        maxWidth = array.getDimensionPixelSize(R.styleable.MaxFrameLayout_sky_max_width, 0)
        // A missing attribute reads as 0, which turns that feature off.
        aspectRatio = array.getFloat(R.styleable.MaxFrameLayout_sky_aspect_ratio, 0f)
        array.recycle()
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec)
        val max = maxWidth
        // Example: the parent offers 1080 px and the maximum is 600, so the spec shrinks to 600
        // and keeps the parent's mode.
        if (max > 0 && size > max) {
            val widthSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(widthMeasureSpec))
            super.onMeasure(widthSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        // The ratio uses the width after any clamp, so a 600 px cap with ratio 2 yields 600 by
        // 300.
        if (aspectRatio > 0) {
            val width = measuredWidth
            val height = (width / aspectRatio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    fun setAspectRatio(aspectRatio: Float) {
        // An unchanged ratio returns early and skips a needless layout pass.
        if (this.aspectRatio == aspectRatio) return
        this.aspectRatio = aspectRatio
        requestLayout()
    }
}
