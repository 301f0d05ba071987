/*
 * Linear layout manager whose smoothScrollToPosition runs a LinearSmoothScroller at a fixed speed
 * of speedFactor milliseconds per density-independent pixel.
 */
package com.velvoto.crucio.ui.recyclerview.layoutmanager

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedScrollLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManagerFixed(context, orientation, reverseLayout) {
    private val speedFactor: Float = 1.0f

    override fun smoothScrollToPosition(view: RecyclerView, state: RecyclerView.State, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(view.context) {
            // Milliseconds per pixel: at density 2 the factor 1.0 gives 0.5 ms per pixel, so a
            // 1000 px scroll takes about 500 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return speedFactor / displayMetrics.density
            }

            // The direction to the target comes from the manager's own
            // computeScrollVectorForPosition.
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@SpeedScrollLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }
        }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
