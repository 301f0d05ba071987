/*
 * Lays out items as horizontal barrage rows that move right to left. The layout pass stacks one
 * new row per item from the top until the next item no longer fits the height. Each scroll appends
 * the next adapter item to any row whose end has come inside the width, recycles a row's oldest
 * child once it would pass the left edge, and then shifts all children left. Rows hold child
 * indexes, so those indexes are corrected whenever a child is removed.
 */
package com.velvoto.crucio.ui.recyclerview.layoutmanager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.absoluteValue
import kotlin.random.Random
import unnamed.DimenUtils.dpToPx

class RoleBarrageLayoutManager : RecyclerView.LayoutManager() {
    private val lanes = arrayListOf<Lane>()
    /**
     * Next adapter position to place; a single counter shared by every row.
     */
    private var nextPosition = 0
    private val invalidIndex = -1
    /**
     * Newest view of the current layout pass. Its bottom sets the next row's top, and null marks
     * the first row.
     */
    private var lastView: View? = null

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        lastView = null
        var lastChildIndex = invalidIndex
        while (true) {
            // Space left below the last row's newest child; with no rows yet, the whole height is
            // free.
            val visibleHeight = height - (lanes.lastOrNull()?.let {
                getChildAt(it.endLayoutIndex)?.bottom
            } ?: 0)
            if (visibleHeight <= 0) break
            val itemCount = itemCount
            if (nextPosition !in 0..<itemCount) break

            val view = recycler?.getViewForPosition(nextPosition)
            lastChildIndex = invalidIndex
            if (view != null) {
                measureChildWithMargins(view, 0, 0)
                val viewVerticalMargin = (view.layoutParams as? RecyclerView.LayoutParams)?.let {
                    it.topMargin + it.bottomMargin
                } ?: 0

                val viewHeight = getDecoratedMeasuredHeight(view)
                // The else branch holds both the random gap and the margins, so the first row
                // counts only its height. For example, a 40 px view costs 40, while a later one
                // with a 10 px gap and 4 px of margins costs 54.
                val verticalSpaceConsumed = viewHeight + if (lastView == null) 0 else Random.nextInt(
                    dpToPx(8), dpToPx(15)
                ) + viewVerticalMargin

                val canPlaceChild = height - (lanes.lastOrNull()?.let {
                    getChildAt(it.endLayoutIndex)?.bottom
                } ?: 0) - verticalSpaceConsumed > 0

                if (canPlaceChild) {
                    val itemPosition = nextPosition
                    // The row end starts 20 to 60 dp inside the right edge, and the item adds
                    // another 20 to 60 dp, so its left edge lands within 40 dp either side of the
                    // right edge.
                    val laneEnd = width - Random.nextInt(dpToPx(20), dpToPx(60))
                    // With children in adapter order, this is the index the view gets: child 0 at
                    // position 2 and item 5 give index 3.
                    val layoutPosition = getChildAt(0)?.run { (layoutParams as RecyclerView.LayoutParams).bindingAdapterPosition } ?: 0
                    lanes.add(Lane(laneEnd, -1, itemPosition - layoutPosition))

                    addView(view)
                    lanes.last().let { lane ->
                        val left = lane.end + Random.nextInt(dpToPx(20), dpToPx(60))
                        val top = lastView?.let { it.bottom + Random.nextInt(dpToPx(8), dpToPx(15)) } ?: paddingTop
                        val right = left + view.measuredWidth

                        layoutDecorated(view, left, top, right, top + view.measuredHeight)
                        lane.end = right
                        lane.endLayoutIndex = childCount - 1
                        nextPosition++
                        lastView = view
                    }
                    lastChildIndex = verticalSpaceConsumed // 表示布局了视图
                } else {
                    lastChildIndex = invalidIndex
                }
            }
            if (lastChildIndex == invalidIndex) break
        }
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    private fun getDecoratedRightWithMargin(view: View?): Int {
        if (view == null) return Int.MIN_VALUE
        return getDecoratedRight(view) + (view.layoutParams as RecyclerView.LayoutParams).rightMargin
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (childCount == 0 || dx == 0) return 0

        lanes.forEach { lane ->
            getChildAt(lane.endLayoutIndex)?.let { lastChild ->
                lane.end = getDecoratedRightWithMargin(lastChild)
            }
        }

        // Only the magnitude of dx is used, so content always moves left.
        val movedDistance = dx.absoluteValue
        lanes.forEach { lane ->
            // 位置X
            val laneEndOffset = getDecoratedRightWithMargin(getChildAt(lane.endLayoutIndex)) - movedDistance
            if (laneEndOffset < width) {
                // Past the last item, getViewForPosition throws, and the row is left as it is.
                val view = try {
                    recycler?.getViewForPosition(nextPosition)
                } catch (e: IndexOutOfBoundsException) {
                    null
                }
                if (view != null) {
                    measureChildWithMargins(view, 0, 0)
                    addView(view)
                    val left = lane.end + Random.nextInt(dpToPx(20), dpToPx(60))
                    val top = getChildAt(lane.endLayoutIndex)?.top ?: paddingTop
                    val right = left + view.measuredWidth

                    layoutDecorated(view, left, top, right, top + view.measuredHeight)
                    lane.end = right
                    lane.endLayoutIndex = childCount - 1
                    nextPosition++
                }
            }
        }

        recycler?.apply {
            lanes.forEach { lane ->
                getChildAt(lane.startLayoutIndex)?.also {
                    if (getDecoratedRightWithMargin(it) - movedDistance < 0) {
                        removeAndRecycleView(it, this)

                        val startLayoutIndex = lane.startLayoutIndex
                        // Removal shifts later child indexes down by one, so every row's indexes
                        // above the removed one are decremented.
                        lanes.forEach { tPlane ->
                            if (tPlane.startLayoutIndex > startLayoutIndex) {
                                tPlane.startLayoutIndex--
                            }
                            if (tPlane.endLayoutIndex > startLayoutIndex) {
                                tPlane.endLayoutIndex--
                            }
                        }
                        // Steps to the row's next child when children alternate between rows in a
                        // fixed order. With 3 rows and start 0 removed, that child moved from
                        // index 3 to 2, and 0 + 2 = 2.
                        lane.startLayoutIndex += lanes.size - 1
                    }
                }
            }
        }

        offsetChildrenHorizontal(-movedDistance)
        return dx
    }

    data class Lane(
        var end: Int,
        var endLayoutIndex: Int,
        var startLayoutIndex: Int,
    )
}
