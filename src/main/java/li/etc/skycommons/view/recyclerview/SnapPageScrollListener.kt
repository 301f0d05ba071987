/*
 * Turns RecyclerView scroll callbacks into page callbacks like a pager's, based on the view the
 * SnapHelper would snap to. On every scroll it finds the snap view, reports onPageSelected once
 * each time that view's adapter position changes, and reports onPageScrolled with the remaining
 * snap distance as a fraction of the view's size. A negative or zero distance is reported against
 * the snap page. A positive one is reported against the page before it. When scrolling goes idle,
 * onScrollStateChanged reports a zero offset for the last selected position, so snapPosition is
 * the state both callbacks share.
 */
package li.etc.skycommons.view.recyclerview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

@Suppress("kotlin:S6312")
abstract class SnapPageScrollListener : RecyclerView.OnScrollListener() {
    /**
     * Last position passed to onPageSelected. It stays -1 until a snap view is first found, and
     * the idle callback checks for -1 so it stays silent until then.
     */
    var snapPosition: Int = -1
    /**
     * If this is left null, it is filled from the RecyclerView's fling listener on the first
     * scroll where that listener is a SnapHelper. A helper set here beforehand is kept.
     */
    var snapHelper: SnapHelper? = null

    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager ?: return
        // While no SnapHelper is found, every scroll returns early and no page callback fires.
        if (null == snapHelper) {
            val fling = recyclerView.onFlingListener
            if (fling is SnapHelper) {
                snapHelper = fling
            }
        }
        val snapHelper = snapHelper ?: return
        val snapPicView = snapHelper.findSnapView(layoutManager) ?: return
        val startIndex = layoutManager.getPosition(snapPicView)
        if (startIndex == -1) {
            return
        }
        // Selection fires only on a change, so a scroll that stays on one snap page reports it
        // once.
        if (snapPosition != startIndex) {
            snapPosition = startIndex
            onPageSelected(snapPosition)
        }
        val distances = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapPicView)
        val distance: Int
        // Example: width 1000 and distance -250 give an offset of -0.25, reported as (startIndex,
        // 0.25, 250). With a zero-width view, a zero distance gives NaN, which the check below
        // treats as positive.
        val offset: Float = if (distances != null) {
            if (layoutManager.canScrollHorizontally()) {
                distance = distances[0]
                distance / snapPicView.width.toFloat()
            } else {
                distance = distances[1]
                distance / snapPicView.height.toFloat()
            }
        } else {
            distance = 0
            0f
        }

        // a positive offset is measured against the previous page instead
        val scrollToRight = !(offset <= 0f)
        if (!scrollToRight) {
            onPageScrolled(startIndex, abs(offset), abs(distance))
            return
        }
        // The page before the snap view may not be laid out. Then the previous distance and offset
        // stay 0, and (index, 0, 0) is reported.
        val index = startIndex - 1
        val previousView = layoutManager.findViewByPosition(index)
        val previousDistances = if (previousView != null) {
            snapHelper.calculateDistanceToFinalSnap(layoutManager, previousView)
        } else {
            null
        }
        var previousDistance = 0
        var previousOffset = 0f
        if (previousDistances != null) {
            if (layoutManager.canScrollHorizontally()) {
                previousDistance = previousDistances[0]
                // The previous page's distance is divided by the snap view's size, not the
                // previous view's.
                previousOffset = previousDistance / snapPicView.width.toFloat()
            } else {
                previousDistance = previousDistances[1]
                previousOffset = previousDistance / snapPicView.height.toFloat()
            }
        }
        onPageScrolled(index, abs(previousOffset), abs(previousDistance))
    }

    final override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Settling reports the selected page at rest, with a zero offset and zero pixels.
        if (snapPosition != -1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            onPageScrolled(snapPosition, 0f, 0)
        }
    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    open fun onPageSelected(position: Int) {}

    /**
     * [position] is the page the offset is measured from
     * [positionOffset] is page snap location rate
     * [positionOffsetPixels] is page snap location px
     */
    open fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }
}
