package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import li.etc.skywidget.R

/**
 * Rounded-corner clipping shared by the corner layouts: reads the corner radius, aspect ratio and
 * background color from the layout attributes, keeps a rounded path the size of the view and clips
 * the canvas to it before the view draws.
 */
class CornerDelegate(private val view: View) {

    var radius: Float = 0f

    /** Width divided by height; 0 or less leaves the measured height as it is. */
    var aspectRatio: Float = 0f

    /** The background given by the attributes, or null when none was set. */
    var background: Drawable? = null

    private val path = Path()
    private val bounds = RectF()

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        // obtainStyledAttributes needs the ids in ascending order.
        val ids = intArrayOf(R.attr.cornerRadius, R.attr.sky_aspect_ratio, R.attr.cv_background_color).sortedArray()
        val array = context.obtainStyledAttributes(attrs, ids)
        try {
            radius = array.getDimension(ids.indexOf(R.attr.cornerRadius), 0f)
            aspectRatio = array.getFloat(ids.indexOf(R.attr.sky_aspect_ratio), 0f)
            val colorIndex = ids.indexOf(R.attr.cv_background_color)
            if (array.hasValue(colorIndex)) {
                background = ColorDrawable(array.getColor(colorIndex, 0))
            }
        } finally {
            array.recycle()
        }
    }

    /** Rebuilds the clip path for the view's current size; called after each measure. */
    fun updateCorners() {
        bounds.set(0f, 0f, view.measuredWidth.toFloat(), view.measuredHeight.toFloat())
        path.reset()
        if (radius > 0f) {
            path.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        }
    }

    /** Fills the view with [normal], or with [pressed] while it is pressed; see [applyBackground]. */
    fun setColors(normal: Int, pressed: Int?) {
        background = if (pressed == null) {
            ColorDrawable(normal)
        } else {
            StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressed))
                addState(intArrayOf(), ColorDrawable(normal))
            }
        }
    }

    /** Puts [background], when there is one, on the view. */
    fun applyBackground() {
        background?.let { view.background = it }
    }

    fun clipCanvas(canvas: Canvas) {
        if (radius > 0f && !path.isEmpty) {
            canvas.clipPath(path)
        }
    }
}
