/*
 * Lays out items as barrage-style rows: the first layout stacks one item per lane down the height,
 * each starting near the right edge after random gaps. Every scroll then slides all children left
 * and appends the next adapter item to any lane whose end comes into view. Items are taken in
 * adapter order through nextAdapterIndex. Each Lane keeps its end edge and the child indices of
 * its first and last views, which are shifted whenever a view leaving the left edge is recycled.
 */
package com.velvoto.crucio.recycler.layoutmanager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import density.DensityUtils
import kotlin.math.abs
import kotlin.random.Random

/**
 * 处于相同的水平位置的子View，它们的 dx 偏移应该相同。
 */
class RoleBarrageLayoutManager : RecyclerView.LayoutManager() {

    /**
     * Adapter position of the next item to lay out, shared by the initial fill and scroll appends;
     * this class only increments it.
     */
    var nextAdapterIndex: Int = 0
    /**
     * Most recent view of the initial fill; the next row is placed below it.
     */
    private var lastView: View? = null

    private val noPosition = RecyclerView.NO_POSITION
    /**
     * One lane per row from the initial fill, top to bottom; scrolling appends to these lanes and
     * adds none.
     */
    private var lanes: MutableList<Lane> = mutableListOf()

    override fun canScrollHorizontally(): Boolean {
        // Reported even with no children; scrollLanes then consumes 0.
        return true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        fillLanes(recycler, lanes)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return scrollLanes(dx, recycler)
    }

    private fun fillLanes(recycler: RecyclerView.Recycler?, lanes: MutableList<Lane>) {
        lastView = null // 每次新的 fill 从头开始布局，确保位置正确
        // Adds rows while space remains below the bottom lane and items remain; addNextItem also
        // stops it when the next row would not fit.
        while (hasMoreItems(height - lanes.getLanesBottom())) {
            if (addNextItem(recycler, lanes) == noPosition) break
        }
    }

    private fun scrollLanes(dx: Int, recycler: RecyclerView.Recycler?): Int {
        if (childCount == 0 || dx == 0) return 0

        // offsetChildrenHorizontal moves views but not lane.end, so ends are refreshed from the
        // last views' current right edges.
        updateLaneEnds(lanes)

        // Only the size of dx is used, so both scroll directions move the content left.
        val absDx = abs(dx)

        lanes.forEach { lane ->
            if (lane.needsFill(absDx)) {
                appendToLane(recycler, lane)
            }
        }

        recycleOffscreenViews(lanes, absDx, recycler)
        // Children move after appending and recycling, which is why needsFill and isViewOffScreen
        // subtract dx to test the positions the views are about to take.
        offsetChildrenHorizontal(-absDx)
        return dx
    }

    private fun updateLaneEnds(lanes: List<Lane>) {
        lanes.forEach { lane ->
            // 每条线的最后一个 View
            val lastView = lane.getLastView()
            if (lastView != null) {
                lane.end = lastView.getViewRight()
            }
        }
    }

    /**
     * 多条线中的最底部 position
     */
    private fun List<Lane>.getLanesBottom(): Int {
        // 0 with no lanes, so the first fill measures space from the top.
        return this.lastOrNull()?.getLastView()?.bottom ?: 0
    }

    private fun Lane.needsFill(dx: Int): Boolean {
        val lastView = getLastView()
        // With no last view getViewRight gives Int.MIN_VALUE, and subtracting a positive dx wraps
        // to a large positive value, so such a lane is not filled.
        return lastView.getViewRight() - dx < width
    }

    /**
     * 如果 View屏幕左侧区域完全不可见，返回 true
     */
    private fun isViewOffScreen(view: View, dx: Int): Boolean {
        return view.getViewRight() - dx < 0
    }

    /**
     * 剩余空间大于 0 且还有未布局的 item 时返回 true
     */
    private fun hasMoreItems(remainSpace: Int): Boolean {
        return remainSpace > 0 && nextAdapterIndex in 0..<itemCount
    }

    /**
     * 添加第一个，或者上一个的下方
     */
    private fun addNextItem(recycler: RecyclerView.Recycler?, lanes: MutableList<Lane>): Int {
        val view = recycler?.getViewForPosition(nextAdapterIndex) ?: return noPosition
        measureChildWithMargins(view, 0, 0)
        val params = view.layoutParams as? RecyclerView.LayoutParams

        val verticalMargin = params?.let { it.topMargin + it.bottomMargin } ?: 0

        // The first row needs only its own height; later rows also reserve a random vertical gap
        // and the view's vertical margins.
        val spaceNeeded = if (lastView == null) {
            getDecoratedMeasuredHeight(view)
        } else {
            getDecoratedMeasuredHeight(view) + (randomVerticalGap() + verticalMargin)
        }

        val remainSpace = height - lanes.getLanesBottom() - spaceNeeded
        // A row that would not fit ends the fill before the view is added or a lane created.
        if (remainSpace <= 0) return noPosition

        lanes.add(createLane(nextAdapterIndex))
        addView(view)

        val currentLane = lanes.last()
        // The lane end starts at width minus a random gap, so adding another gap puts the first
        // item roughly within 40 dp either side of the right edge.
        val left = currentLane.end + randomHorizontalGap()  // 每个随机偏移气泡
        // A fresh random gap, drawn separately from the one reserved in spaceNeeded.
        val top = lastView?.let { it.bottom + randomVerticalGap() } ?: paddingTop
        val bottom = top + view.measuredHeight
        layoutDecorated(view, left, top, left + view.measuredWidth, bottom)

        // 注意，是右侧
        currentLane.end = left + view.measuredWidth
        // 记录该 lane 最后一个 view 的布局索引
        currentLane.endLayoutIndex = childCount - 1

        // 顺序 +1
        nextAdapterIndex++
        lastView = view
        return spaceNeeded
    }

    private fun createLane(adapterIndex: Int): Lane {
        // endLayoutIndex -1 marks a lane with no view yet; addNextItem sets it right after.
        return Lane(width - randomHorizontalGap(), -1, computeLaneStart(adapterIndex))
    }

    private fun computeLaneStart(adapterIndex: Int): Int {
        // Assumes children follow adapter order from child 0: if child 0 shows position 3, item 5
        // gets child index 2; with no children the index equals adapterIndex.
        val position = getChildAt(0)?.let { (it.layoutParams as RecyclerView.LayoutParams).bindingAdapterPosition } ?: 0
        return adapterIndex - position
    }

    private fun View?.getViewRight(): Int {
        return if (this == null) {
            Int.MIN_VALUE
        } else {
            getDecoratedRight(this) + (this.layoutParams as RecyclerView.LayoutParams).rightMargin
        }
    }

    // 追加一个新的 view,到指定的 lane 中。
    private fun appendToLane(recycler: RecyclerView.Recycler?, lane: Lane) {
        // getViewForPosition throws past the adapter's end, and then the lane gets no new item.
        val view = try {
            recycler?.getViewForPosition(nextAdapterIndex)
        } catch (e: IndexOutOfBoundsException) {
            // 没有可取的 item 时不追加
            null
        } ?: return

        measureChildWithMargins(view, 0, 0)
        addView(view)

        val left = lane.end + randomHorizontalGap()
        // Using the top of the lane's last view keeps a lane's items on one row.
        val top = lane.getLastView()?.top ?: paddingTop

        layoutDecorated(view, left, top, left + view.measuredWidth, top + view.measuredHeight)
        lane.end = left + view.measuredWidth
        lane.endLayoutIndex = childCount - 1
        nextAdapterIndex++
    }

    private fun recycleOffscreenViews(lanes: List<Lane>, dx: Int, recycler: RecyclerView.Recycler?) {
        recycler ?: return

        lanes.forEach { lane ->
            val view = getChildAt(lane.startLayoutIndex)
            // Only each lane's first view is checked, so at most one view per lane is recycled per
            // scroll.
            if (view != null && isViewOffScreen(view, dx)) {
                removeAndRecycleView(view, recycler)
                // 一定要把所有lane的也去掉一个位置
                shiftLaneIndices(lanes, lane.startLayoutIndex)
                // Assumes a lane's views sit lanes.size apart in child order: with 3 lanes and
                // lane 0 at children 0, 3 and 6, removing child 0 moves its start to 0 + 2 = 2.
                lane.startLayoutIndex = lane.startLayoutIndex + (lanes.size - 1)
            }
        }
    }

    /**
     * 修复 lane 引用的索引
     */
    private fun shiftLaneIndices(lanes: List<Lane>, recycleIndex: Int) {
        // The removed lane's own start equals recycleIndex, so it is left for the caller to
        // advance.
        lanes.forEach { lane ->
            if (lane.startLayoutIndex > recycleIndex) lane.startLayoutIndex -= 1
            if (lane.endLayoutIndex > recycleIndex) lane.endLayoutIndex -= 1
        }
    }

    private fun Lane.getLastView(): View? {
        return getChildAt(this.endLayoutIndex)
    }

    private fun randomHorizontalGap(): Int {
        // Random.nextInt excludes the upper bound, so gaps run from 20 dp up to but not including
        // 60 dp.
        return Random.nextInt(DensityUtils.dpToPx(20), DensityUtils.dpToPx(60))
    }

    private fun randomVerticalGap(): Int {
        // Vertical gaps run from 8 dp up to but not including 15 dp.
        return Random.nextInt(DensityUtils.dpToPx(8), DensityUtils.dpToPx(15))
    }

    /**
     * end: lane 最后一个 view 的右边界
     * endLayoutIndex: lane 最后一个 view 的布局索引
     * startLayoutIndex: lane 第一个 view 的布局索引
     */
    private data class Lane(var end: Int, var endLayoutIndex: Int, var startLayoutIndex: Int)
}
