/*
 * Snaps a RecyclerView by whole groups of rowCount × columnCount items: a fling moves the target
 * position one group forward or back, and the chosen view is then aligned to the middle of the
 * list. findSnapView picks that view, taking the start of the last row once the end is fully
 * visible and otherwise working from the child nearest the center. calculateDistanceToFinalSnap
 * turns that view into pixel offsets through distanceToCenter, using orientation helpers built on
 * first use and reused afterwards. The scroller from createScroller moves faster than the default
 * and caps scroll time.
 */
package com.velvoto.crucio.ui.recyclerview.snaphelper

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

/**
 * 依次滑动 一组 子view
 */
class GroupSnapHelper(
    rowCount: Int,
    private val columnCount: Int,
    private val context: Context,
) : SnapHelper() {

    /**
     * Number of items moved per fling; e.g. 2 rows × 3 columns gives 6.
     */
    private val groupSize = rowCount * columnCount

    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
    ): IntArray {
        // Index 0 is dx and 1 is dy; an axis the layout can't scroll stays 0.
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            }
            out[0] = distanceToCenter(targetView, horizontalHelper!!)
        }
        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
            out[1] = distanceToCenter(targetView, verticalHelper!!)
        }
        return out
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return null
        }
        return object : LinearSmoothScroller(context) {
            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
                val snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView)
                val dx = snapDistances[0]
                val dy = snapDistances[1]
                // Time is based on the larger of the two offsets; a zero time leaves the action
                // unchanged.
                val time = calculateTimeForDeceleration(maxOf(abs(dx), abs(dy)))
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator)
                }
            }

            /**
             * Milliseconds per pixel: at 480 dpi this is about 0.21 ms, so 1000 px take roughly
             * 208 ms before the cap below.
             */
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // 更快的滚动速度
                return 100f / displayMetrics.densityDpi
            }

            /**
             * Any scroll is capped at 100 ms, which also bounds the deceleration time computed
             * from it.
             */
            override fun calculateTimeForScrolling(dx: Int): Int {
                // 缩短最大滚动时间
                return minOf(100, super.calculateTimeForScrolling(dx))
            }
        }
    }

    /**
     * 获取当前目标view与recylerview在滚动方向上的位移
     *
     * @param targetView 目标view
     * @param helper     helper主要用来获取view的边界信息
     * @return 滚动距离
     */
    fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {

        var childCenter = helper.getDecoratedStart(targetView)

        // With an odd column count the view's center is aligned; with an even one its start edge
        // lands on the container center. E.g. 3 columns, start 500, size 200, container 0..1000:
        // 600 - 500 = 100 px to scroll.
        if (columnCount % 2 != 0) {
            val childSize = helper.getDecoratedMeasurement(targetView)
            childCenter += childSize / 2
        }

        val containerCenter = helper.startAfterPadding + helper.totalSpace / 2

        return childCenter - containerCenter
    }

    fun findCenterView(layoutManager: LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.childCount
        val itemCount = layoutManager.itemCount

        // No snapping when nothing is laid out or the list holds less than one group.
        if (childCount == 0 || groupSize > itemCount) {
            return null
        }

        var lastItemPosition = -1

        if (layoutManager is LinearLayoutManager) {
            lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        } else if (layoutManager is GridLayoutManager) {
            lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        }

        // At the end of the list the start of the last row is the snap view: 10 items in 4 columns
        // give 9 - 9 % 4 = 8.
        if (lastItemPosition != -1 && lastItemPosition == layoutManager.itemCount - 1) {
            val lastRowStartViewPosition = (itemCount - 1) - (itemCount - 1) % columnCount
            val lastStartView = layoutManager.findViewByPosition(lastRowStartViewPosition)

            if (lastStartView != null) {
                return lastStartView
            }
        }

        var closestChild: View? = null
        var closestChildIndex = 0
        val containerCenter = helper.startAfterPadding + helper.totalSpace / 2
        var absClosest = Int.MAX_VALUE

        // Finds the child whose center is nearest the container center; ties keep the earlier
        // child.
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childCenter = helper.getDecoratedStart(child!!) + helper.getDecoratedMeasurement(child) / 2
            val absDistanceToCenter = abs(childCenter - containerCenter)
            if (absDistanceToCenter < absClosest) {
                absClosest = absDistanceToCenter
                closestChild = child
                closestChildIndex = i
            }
        }

        if (closestChild != null) {
            // Shifts from the closest child by its place within the group: with 2 rows of 3
            // columns, position 7 at child index 4 gives 3 - 7 % 6 + 4 = 6. An index outside the
            // laid-out children gives no snap view.
            val targetViewIndex = columnCount - layoutManager.getPosition(closestChild) % groupSize + closestChildIndex
            if (targetViewIndex >= 0 && targetViewIndex < childCount) {
                return layoutManager.getChildAt(targetViewIndex)
            }
        }

        return null
    }

    // 获取动画停止时显示的View
    // 适配GridLayoutManager、LinearLayoutManager
    override fun findSnapView(layoutManager: LayoutManager): View? {
        // Vertical scrolling is checked first, so a layout that scrolls both ways snaps
        // vertically.
        return if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
            findCenterView(layoutManager, verticalHelper!!)
        } else if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            }
            findCenterView(layoutManager, horizontalHelper!!)
        } else {
            null
        }
    }

    // 获取touch up之后将要滚动到的View的position
    // 适配GridLayoutManager、LinearLayoutManager
    override fun findTargetSnapPosition(
        layoutManager: LayoutManager,
        velocityX: Int,
        velocityY: Int,
    ): Int {
        if (layoutManager !is ScrollVectorProvider) {
            return RecyclerView.NO_POSITION
        }
        val itemCount = layoutManager.getItemCount()
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        val currentView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val currentPosition = layoutManager.getPosition(currentView)

        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }
        // A positive velocity on the scroll axis means moving toward higher positions.
        val forwardDirection = if (layoutManager.canScrollHorizontally()) {
            velocityX > 0
        } else {
            velocityY > 0
        }
        return if (forwardDirection) {
            // Within the last group no further jump is requested: groupSize 6 and 20 items make
            // 14..19 return NO_POSITION, while 12 goes to 18.
            if (currentPosition in (itemCount - 1 downTo itemCount - groupSize)) {
                RecyclerView.NO_POSITION
            } else {
                currentPosition + groupSize
            }
        } else {
            // Likewise the first group can't move back; 12 goes back to 6.
            if (currentPosition in 0 until groupSize) {
                RecyclerView.NO_POSITION
            } else {
                currentPosition - groupSize
            }
        }
    }
}
