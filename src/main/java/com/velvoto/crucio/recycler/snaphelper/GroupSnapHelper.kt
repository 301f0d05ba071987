/*
 * Snaps a RecyclerView to groups of rowCount × columnCount items instead of single items. The
 * SnapHelper base class asks findSnapView for the view to rest on, which findCenterView picks.
 * calculateDistanceToFinalSnap turns that view into pixel offsets through distanceToCenter.
 * findTargetSnapPosition turns a fling into a jump of one group forward or back. The scroller from
 * createScroller calls calculateDistanceToFinalSnap again once its target is laid out, so flings
 * and drags settle with the same alignment.
 */
package com.velvoto.crucio.recycler.snaphelper

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 以 rowCount × columnCount 个条目为一组进行对齐的 [SnapHelper]。
 */
class GroupSnapHelper(
    rowCount: Int,
    private val columnCount: Int,
    private val context: Context
) : SnapHelper() {
    /**
     * Both helpers are created lazily on first request and then reused for every later call,
     * whichever layout manager is passed in.
     */
    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null
    private val groupSize = rowCount * columnCount

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    /**
     * Returns [dx, dy]; an axis the layout manager cannot scroll stays 0, so a vertical list only
     * ever gets a vertical correction.
     */
    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager))
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager))
        }
        return out
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            null
        } else object : LinearSmoothScroller(context) {
            /**
             * Milliseconds per pixel; at 480 dpi this is about 0.21 ms, so a 300 px scroll would
             * take about 63 ms before the cap below.
             */
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 100f / displayMetrics.densityDpi
            }

            override fun calculateTimeForScrolling(dx: Int): Int {
                // 滚动时间最多 100ms
                return min(100, super.calculateTimeForScrolling(dx))
            }

            override fun onTargetFound(
                targetView: View,
                state: RecyclerView.State,
                action: Action
            ) {
                val snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView)
                val dx = snapDistances[0]
                val dy = snapDistances[1]
                // calculateTimeForDeceleration is derived from calculateTimeForScrolling, so the
                // 100 ms cap above also bounds it; the longer of the two axis distances decides
                // the time.
                val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
                // When both distances are 0 the time is 0, and the action is left unchanged.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator)
                }
            }
        }
    }

    /**
     * With an odd column count the child's middle is compared with the container middle; with an
     * even count its start edge is. Example: padding start 0 and total space 1000 give a center of
     * 500; an odd-column child starting at 450 and 100 wide measures 500, so the distance is 0.
     */
    private fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {
        val childCenter = if (columnCount % 2 != 0) {
            helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2
        } else {
            helper.getDecoratedStart(targetView)
        }

        val containerCenter = helper.startAfterPadding + helper.totalSpace / 2
        return childCenter - containerCenter
    }

    /**
     * Returns null when nothing is attached or the adapter holds fewer items than one group,
     * leaving no view to snap to.
     */
    private fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.childCount
        val itemCount = layoutManager.itemCount
        if (childCount == 0) {
            return null
        }
        if (groupSize > itemCount) {
            return null
        }
        // Only completely visible positions count, so a partly shown last item does not trigger
        // the end-of-list case below.
        val lastVisibleItem = when (layoutManager) {
            is LinearLayoutManager -> {
                layoutManager.findLastCompletelyVisibleItemPosition()
            }

            is GridLayoutManager -> {
                layoutManager.findLastCompletelyVisibleItemPosition()
            }

            else -> {
                RecyclerView.NO_POSITION
            }
        }

        // Once the last item is fully visible, snap to the first position of the last row; 14
        // items in 3 columns gives 12, and 12 items give 9.
        if (lastVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem == layoutManager.itemCount - 1) {
            val startPosition = (itemCount - 1) - (itemCount - 1) % columnCount
            // If that row's first view is not laid out, the search falls through to the center
            // scan.
            layoutManager.findViewByPosition(startPosition)?.let {
                return it
            }
        }

        val containerCenter = helper.startAfterPadding + helper.totalSpace / 2

        var closestChild: View? = null
        var absClosest = Integer.MAX_VALUE
        var centerIndex = RecyclerView.NO_POSITION

        // Finds the attached child whose middle is closest to the container middle and keeps its
        // child index; on a tie the earlier child wins because the comparison is strict.
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
            val distance = abs(childCenter - containerCenter)

            if (distance < absClosest) {
                absClosest = distance
                closestChild = child
                centerIndex = i
            }
        }

        closestChild ?: return null
        val startPosition = layoutManager.getPosition(closestChild)
        // The result is the child at index centerIndex + columnCount − mod. Example: groupSize 6,
        // columnCount 3, closest child at adapter position 7 and child index 4 give mod 1, so
        // index 3 − 1 + 4 = 6, returned only if at least 7 children are attached.
        val mod = startPosition % groupSize
        var nearestNextIndex = columnCount - mod
        nearestNextIndex += centerIndex
        return if (nearestNextIndex in 0..<childCount) {
            layoutManager.getChildAt(nearestNextIndex)
        } else {
            null
        }
    }

    /**
     * Vertical scrolling is checked first, so a layout manager that scrolls both ways is measured
     * on the vertical axis only.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return when {
            layoutManager.canScrollVertically() -> findCenterView(layoutManager, getVerticalHelper(layoutManager))
            layoutManager.canScrollHorizontally() -> findCenterView(layoutManager, getHorizontalHelper(layoutManager))
            else -> null
        }
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager?,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val isScrollVector = layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider
        if (!isScrollVector) {
            return RecyclerView.NO_POSITION
        }

        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        val currentView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION

        val currentPosition = layoutManager.getPosition(currentView)
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }

        // A positive velocity on the scrolling axis moves one group forward; zero or negative
        // moves one group back. Example with 20 items and groupSize 6: forward from 6 targets 12,
        // while 14 to 19 give NO_POSITION; backward from 12 targets 6, while 0 to 5 give
        // NO_POSITION.
        return if (layoutManager.canScrollHorizontally()) {
            if (velocityX > 0) {
                if (currentPosition in itemCount - 1 downTo (itemCount - groupSize)) {
                    RecyclerView.NO_POSITION
                } else {
                    currentPosition + groupSize
                }
            } else {
                if (currentPosition >= 0 && currentPosition < groupSize) {
                    RecyclerView.NO_POSITION
                } else {
                    currentPosition - groupSize
                }
            }
        } else {
            if (velocityY > 0) {
                if (currentPosition in itemCount - 1 downTo (itemCount - groupSize)) {
                    RecyclerView.NO_POSITION
                } else {
                    currentPosition + groupSize
                }
            } else {
                if (currentPosition >= 0 && currentPosition < groupSize) {
                    RecyclerView.NO_POSITION
                } else {
                    currentPosition - groupSize
                }
            }
        }
    }
}
