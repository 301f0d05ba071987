/*
 * Wraps one scrollable child inside a ViewPager2 and steers whether the nearest ancestor pager may
 * intercept touches. When the child can scroll either way along the pager's orientation, a down
 * disallows interception; a move past the touch slop allows it again if the drag runs mainly
 * across the pager's axis or the child cannot scroll that way, and keeps disallowing otherwise.
 * The method itself returns the FrameLayout default.
 */
package li.etc.skywidget.viewpager2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign
import unnamed.ThrowUtil

/**
 * 包裹在 [ViewPager2] 内的可滚动子控件，处理与 [ViewPager2] 同方向的嵌套滚动冲突。
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Only the first child is checked; with no child every scroll check is false.
     */
    private val child: View?
        get() {
            return if (childCount != 0)
                getChildAt(0)
            else
                null
        }

    /**
     * 向上查找第一个 [ViewPager2]
     */
    private val parentViewPager: ViewPager2?
        get() {
            // Climbs the parent chain; null when no ViewPager2 is above, and then nothing is
            // handled.
            var v = parent
            while (v != null && v !is ViewPager2)
                v = v.parent

            return v as? ViewPager2
        }

    /**
     * 子控件是否可以在当前 [orientation] 上按 -sign([delta]) 方向滚动
     *
     * @param delta 拖动距离，正 - 下右， 负 - 上左
     */
    fun canChildScroll(delta: Float, orientation: Int): Boolean {
        // 滚动方向与拖动方向相反
        val direction = -delta.sign.toInt()
        // 0 and 1 are the ViewPager2 horizontal and vertical orientations; delta -1 gives
        // direction 1, asking about scrolling right or down.
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> {
                // The false is returned only if this call returns normally.
                ThrowUtil.throwIllegalArgument()
                false
            }
        }
    }

    private var touchSlop = 0

    private var touchStartY = 0F
    private var touchStartX = 0F

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val pager = parentViewPager

        if (pager != null) {
            val orientation = pager.orientation

            // 子级在任一方向可以滚动时才处理事件
            if (
                canChildScroll(-1F, orientation)
                ||
                canChildScroll(1F, orientation)
            ) {

                // 如果能被滚，就取消 viewpager 对 interceptTouchEvent 的处理
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartX = e.x
                        touchStartY = e.y
                        // The request travels up through every ancestor, so the pager is reached
                        // through intermediate parents.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = e.x - touchStartX
                        val dy = e.y - touchStartY

                        val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                        // The along-axis part is halved: in a horizontal pager dx 40 and dy 30
                        // give 20 and 30, so the drag counts as across the axis; it must be over
                        // twice as long along the axis to count as along it.
                        val scaledDx = dx.absoluteValue * if (isHorizontal) .5F else 1F
                        val scaledDy = dy.absoluteValue * if (isHorizontal) 1F else .5F

                        // Below the slop on both axes the state set on down stays.
                        if (scaledDx > touchSlop || scaledDy > touchSlop) {
                            if (isHorizontal == (scaledDy > scaledDx)) {
                                // 如果拖动方向和 orientation 相反，允许父级拦截
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {

                                // Passes the signed along-axis distance; dx -50 asks whether the
                                // child can scroll right.
                                if (canChildScroll(
                                        if (isHorizontal) dx else dy,
                                        orientation
                                    )
                                ) {
                                    // 如果子级可以在所选方向拖动，禁止父级拦截，将事件交给子级
                                    parent.requestDisallowInterceptTouchEvent(true)
                                } else {
                                    // 如果子级无法在所选方向滚动，允许父级拦截
                                    parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }
}
