package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A vertical list drawn like a picker wheel: the row at the middle is full size and opaque, and
 * rows shrink and fade the farther they are from it.
 */
class WheelRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        applyWheel()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        applyWheel()
    }

    private fun applyWheel() {
        val center = height / 2f
        if (center <= 0f) return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childCenter = (child.top + child.bottom) / 2f
            // 0 at the middle, 1 at the top or bottom edge.
            val distance = (abs(childCenter - center) / center).coerceIn(0f, 1f)
            val scale = 1f - 0.3f * distance
            child.scaleX = scale
            child.scaleY = scale
            child.alpha = 1f - 0.7f * distance
        }
    }
}
