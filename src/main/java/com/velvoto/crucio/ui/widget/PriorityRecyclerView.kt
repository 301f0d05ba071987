package com.velvoto.crucio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.atan2

/**
 * A RecyclerView nested in another scrolling parent that keeps the gesture for itself: while a
 * finger moves within [scrollDegreesSlop] degrees of this list's scroll axis, the parent is asked
 * not to intercept. With [alwaysDisallowIntercept] the parent never intercepts during a gesture.
 */
open class PriorityRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var alwaysDisallowIntercept = false

    var scrollDegreesSlop = 30f

    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (!alwaysDisallowIntercept) {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                if (dx > 0f || dy > 0f) {
                    // 0 degrees is horizontal movement, 90 vertical.
                    val degrees = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
                    val horizontal = layoutManager?.canScrollHorizontally() == true
                    val ownAxis = if (horizontal) degrees <= scrollDegreesSlop else degrees >= 90f - scrollDegreesSlop
                    parent?.requestDisallowInterceptTouchEvent(ownAxis)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
