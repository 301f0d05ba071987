/*
 * Lays out adapter items as a horizontally scrolling, endlessly cycling stack of cards, where
 * scrollOffset counts pixels and one page equals the layout's width. Every layout or scroll
 * recomputes the current page and its fractional progress from scrollOffset. It places
 * visibleCount + 1 cards from the back forward and scales, rotates and fades each by that
 * progress. Scroll deltas pass through wrapOffset so the offset cycles past either end. Listeners
 * installed on attach snap to a whole page once motion stops, and layout reports the selected page
 * to pageChangeListener modulo itemCount.
 */
package com.velvoto.crucio.recycler.layoutmanager

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.DimenUtils
import kotlin.math.pow

/**
 * 层叠卡片式的横向循环 LayoutManager
 */
class HomeVideoStackLayoutManager(
    // 每个卡片的水平偏移量
    val itemOffset: Int,

    // 初始界面的层叠个数
    // 同时布局的卡片数 = visibleCount + 1
    private val visibleCount: Int = 3,
    // 第一个的的 start 坐标
    private val startMargin: Int = DimenUtils.dpToPx(7f)
) : RecyclerView.LayoutManager() {

    private var cachedWidth: Int = 0
    /**
     * Pixels scrolled from page 0: page n starts at width * n.
     */
    private var scrollOffset: Int = 0
    private lateinit var onScrollListener: RecyclerView.OnScrollListener
    /**
     * Marks a snapping scroll in progress, so the next idle state clears the flag instead of
     * snapping again.
     */
    private var smoothScrolling: Boolean = false
    /**
     * Last page passed through dispatchPageSelected, kept unwrapped, so page itemCount and page 0
     * compare as different though both report adapter position 0.
     */
    private var currentPosition: Int = 0
    private var positionChanged: Boolean = false
    /**
     * Set by the fling listener: 2 moves to the next page, 1 stays on the current page, 0 lets
     * progress decide. resolveTargetPosition reads and clears it.
     */
    private var pendingDirection: Int = 0
    private var anchorSet: Boolean = false
    private var anchorOffset: Int = 0

    /**
     * A card pr places behind the front one is drawn at scaleFactor^pr.
     */
    private var scaleFactor = 0.9f // 缩放比例
    /**
     * Scale the front card reaches after scrolling a full page.
     */
    private var minScale = 0.8f // 最小缩放
    /**
     * Y rotation in degrees the front card reaches after a full page.
     */
    private var rotationAngle = 10 // 旋转角度

    /**
     * Receives the selected adapter position already reduced modulo itemCount, only when the page
     * differs from the last one reported.
     */
    var pageChangeListener: ((Int) -> Unit)? = null

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun canScrollHorizontally(): Boolean {
        return itemCount != 0
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return scrollByOffset(dx, recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {
        return scrollByOffset(dy, recycler)
    }

    override fun scrollToPosition(position: Int) {

        // Out-of-range positions throw instead of being clamped.
        if (position < 0 || position >= itemCount) {
            throw ArrayIndexOutOfBoundsException("$position is out of bound [0..${itemCount}-1]")
        }
        // Only the offset is set here; the requested layout runs onLayoutChildren, which wraps it
        // and lays out the cards.
        scrollOffset = getPageOffset(position)
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        if (position < 0 || position >= itemCount) {
            throw ArrayIndexOutOfBoundsException("$position is out of bound [0..${itemCount}-1]")
        }
        // Set first so the idle state reached at the end of this animation only clears the flag
        // and does not snap again.
        smoothScrolling = true
        smoothScrollToPage(position, recyclerView)
    }

    private fun smoothScrollToPage(targetPosition: Int, recyclerView: RecyclerView) {
        val targetOffset = getPageOffset(targetPosition)
        // A target page of itemCount gives offset width * itemCount, which wrapOffset keeps and
        // layout shows as adapter position 0.
        val scrollDelta = targetOffset - scrollOffset
        recyclerView.smoothScrollBy(scrollDelta, 0)
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // Velocity only picks a direction; returning true in every case consumes the fling, so the
        // snap scroll is the only motion.
        view.onFlingListener = object : RecyclerView.OnFlingListener(){
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                pendingDirection = when {
                    velocityX > 0 -> 2
                    velocityX < 0 -> 1
                    else -> 0
                }
                snapToNearestPage(view)
                return true
            }
        }

        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 停止时若不是吸附滚动则吸附到目标页，吸附滚动结束后复位标记
                        if (!smoothScrolling) {
                            // Flag set before snapping so the idle state after the snap animation
                            // resets it instead of snapping in a loop.
                            smoothScrolling = true
                            snapToNearestPage(view)
                        } else {
                            smoothScrolling = false
                        }
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // A new drag clears the flag so the release is snapped again.
                        smoothScrolling = false
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {}
                }
            }
        }

        // Kept in a field so onDetachedFromWindow removes the same listener.
        view.addOnScrollListener(onScrollListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        view?.removeOnScrollListener(onScrollListener)
    }

    private fun snapToNearestPage(view: RecyclerView) {
        val currentPage = getCurrentPage()
        val targetPosition = resolveTargetPosition(currentPage)
        smoothScrollToPage(targetPosition, view)
    }

    private fun resolveTargetPosition(currentPage: Int): Int {
        val direction = pendingDirection
        pendingDirection = 0  // 用完立即消费,避免影响下次判断
        // Without a fling direction the page is rounded by progress: width 1000 and scrollOffset
        // 2600 give page 2 at progress 0.6, so the target is page 3.
        return when (direction) {
            2 -> currentPage + 1  // 向左滑 → 下一页
            1 -> currentPage      // 向右滑 → 回弹当前页
            else -> if (getPageProgress() < 0.5) currentPage else currentPage + 1
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Cleared so layoutItem recomputes anchorOffset for the new pass.
        anchorSet = false
        // Every view is recycled and the stack is rebuilt on each full layout.
        removeAndRecycleAllViews(recycler)
        if (itemCount > 0) {
            // Applies the cycling range to offsets set directly, such as by scrollToPosition.
            scrollOffset = wrapOffset(scrollOffset)
            layoutItems(recycler)
        }
    }

    private fun getPageOffset(position: Int): Int {
        return width * position
    }

    /**
     * 限定 scrollOffset 最大值限定值
     */
    private fun wrapOffset(expectOffset: Int): Int {
        var offset = expectOffset

        // With width 1000 and 3 items, 3100 folds to 100 while 3000 is kept, since it shows
        // adapter position 0. A negative offset gains one full cycle, so -200 becomes 2800, 80%
        // into the last page.
        if (offset - (width * (itemCount - 1)) > width) {
            // 如果最后一页显示完毕后，还希望继续滚动, 直接回到第一页
            offset %= width
        } else if (offset < 0) {
            // scrollBy 时，得到最终的偏移值为负值，重新计算新的偏移值
            offset += width * itemCount
        }
        return offset
    }

    private fun scrollByOffset(expectOffset: Int, recycler: RecyclerView.Recycler): Int {
        val temp = scrollOffset + expectOffset

        scrollOffset = wrapOffset(temp)
        // remainOffset is the jump added by wrapping, so the returned value equals the new
        // scrollOffset minus the old one rather than dx.
        val remainOffset = scrollOffset - temp

        // 实际滑动距离为 0
        if (expectOffset + remainOffset == 0) {
            // No change means no relayout and 0 reported back to RecyclerView.
            return 0
        }
        // 首先将四处的VIEW回收
        detachAndScrapAttachedViews(recycler)
        // Scrapped views are returned by getViewForPosition during layout, so cards still shown
        // reuse their views.
        layoutItems(recycler)
        return expectOffset + remainOffset
    }

    /**
     * 从最后一个可见位置向前依次布局卡片，并回收前后两侧的 View
     */
    private fun layoutItems(recycler: RecyclerView.Recycler) {
        val currentPage = getCurrentPage()
        val lastVisiblePosition = getLastVisiblePosition()
        val firstMovePercent = getPageProgress()

        // Back to front, so the front card is added last and draws on top: visibleCount 3 on page
        // 5 lays out pages 8, 7, 6 and 5.
        for (position in lastVisiblePosition downTo currentPage) {
            // Page numbers run past itemCount, and the modulo maps them onto adapter positions so
            // the stack cycles.
            val itemAdapterPosition = position % itemCount
            val itemView = recycler.getViewForPosition(itemAdapterPosition)
            addView(itemView)
            measureChild(itemView, 0, 0)
            layoutItem(this, scrollOffset, firstMovePercent, itemView, position - currentPage)
            applyTransform(firstMovePercent, itemView, currentPage, position)
        }

        // 通知滚动到了第几个View
        dispatchPageSelected(resolveTargetPosition(getCurrentPage()))

        // The card before the current page and the one after the last laid-out card are fetched,
        // reset and recycled, so their views drop the stack's scale, rotation and alpha.
        val preAdapterPosition = currentPage - 1
        if (preAdapterPosition >= 0) {
            val preItemView = recycler.getViewForPosition(preAdapterPosition)
            resetTransform(preItemView)
            removeAndRecycleView(preItemView, recycler)
        }

        // Wrapped before adding 1, and skipped when that reaches itemCount.
        val postAdapterPosition = (lastVisiblePosition % itemCount) + 1
        if (postAdapterPosition < itemCount) {
            val postItemView = recycler.getViewForPosition(postAdapterPosition)
            resetTransform(postItemView)
            removeAndRecycleView(postItemView, recycler)
        }
    }

    private fun layoutItem(
        stackLayoutManager: HomeVideoStackLayoutManager,
        scrollOffset: Int,
        firstMovePercent: Float,
        itemView: View,
        i: Int
    ) {
        // 记录当前宽度
        cachedWidth = stackLayoutManager.width

        // 计算初始的锚点
        if (!anchorSet) {
            anchorOffset = cachedWidth - stackLayoutManager.getDecoratedMeasuredWidth(itemView)
            anchorSet = true
        }
        // Back cards step right by itemOffset each and move one step left as progress goes from 0
        // to 1: startMargin 20, itemOffset 40 and progress 0.6 put the card one behind at 20 + 40
        // * 0.4 = 36.
        val startOffset = if (i == 0) {
            // The front card slides left by the scrolled part of its page: startMargin 20, width
            // 1000 and scrollOffset 2600 give a left edge of 20 - 600 = -580.
            startMargin - scrollOffset % cachedWidth
        } else {
            // 卡片整体偏移量 = 初始偏移量 + 每个卡片偏移量
            (startMargin + itemOffset * (i - firstMovePercent)).toInt()
        }
        val endOffset = startOffset + stackLayoutManager.getDecoratedMeasuredWidth(itemView)
        // Every card sits at top 0 with its measured size.
        stackLayoutManager.layoutDecorated(itemView, startOffset, 0, endOffset, stackLayoutManager.getDecoratedMeasuredHeight(itemView))
    }

    private fun applyTransform(
        firstMovePercent: Float,
        itemView: View,
        firstVisiblePosition: Int,
        position: Int
    ) {
        // How many places back this card sits, 0 for the front card.
        val pr = position - firstVisiblePosition

        var scale: Float
        var rotation: Float
        var alpha: Float

        if (pr == 0) {
            // At progress 0.5 the front card has scale 0.9 and 5 degrees of rotation with the
            // defaults.
            scale = 1 - (1 - minScale) * firstMovePercent
            rotation = rotationAngle.toFloat() * firstMovePercent
            alpha = 1f
        } else {
            // Back cards grow toward the next place forward: pr 2 at progress 0.5 gives 0.81 +
            // (0.9 - 0.81) * 0.5 = 0.855.
            scale = scaleFactor.toDouble().pow(pr.toDouble()).toFloat()
            val nextScale = scaleFactor.toDouble().pow((pr - 1).toDouble()).toFloat()
            scale += (nextScale - scale) * firstMovePercent
            rotation = 0f
            // The rearmost card fades in from 0 to 0.3 and keeps that alpha through the early
            // return below.
            alpha = if (pr == visibleCount) {
                0.3f * firstMovePercent
            } else {
                1f
            }
        }

        // Pivot on the right edge at mid height, so scaling and rotation keep each card's right
        // edge in place.
        itemView.pivotX = itemView.measuredWidth.toFloat()
        itemView.pivotY = itemView.measuredHeight.toFloat() / 2

        itemView.rotationY = rotation
        itemView.scaleX = scale
        itemView.scaleY = scale
        itemView.alpha = alpha

        if (pr == visibleCount) {
            return
        }

        // Replaces the alpha set above for all but the rearmost card: front stays opaque, the card
        // one behind goes from 0.4 to 1, deeper cards from 0.3 to 0.4.
        if (firstVisiblePosition == position) {
            itemView.alpha = 1f
        } else if (position > firstVisiblePosition + 1) {
            itemView.alpha = 0.3f + 0.1f * firstMovePercent
        } else {
            itemView.alpha = 0.4f + 0.6f * firstMovePercent
        }
    }

    /**
     * Undoes the rotation, scale and alpha applyTransform sets, so a recycled view comes back
     * untransformed.
     */
    private fun resetTransform(view: View) {
        view.rotationY = 0f
        view.rotationX = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.alpha = 1f
    }

    private fun dispatchPageSelected(position: Int) {
        // currentPosition only updates while a listener is set.
        pageChangeListener?.let {
            if (position != currentPosition) {
                positionChanged = true
                currentPosition = position
                it.invoke(position % itemCount)
            } else {
                positionChanged = false
            }
        }
    }

    private fun getCurrentPage(): Int {
        // A zero size gives page 0 instead of dividing by zero before the first measure.
        if (width == 0 || height == 0) return 0
        return Math.floor(scrollOffset * 1.0 / width).toInt()
    }

    private fun getPageProgress(): Float {
        if (width == 0 || height == 0) return 0f
        // Fraction of the current page already scrolled, from 0 up to but not including 1: 2600
        // over width 1000 gives 0.6.
        return (scrollOffset % width * 1f / width)
    }

    private fun getLastVisiblePosition(): Int {
        // The last laid-out page is visibleCount pages behind the current one.
        return getCurrentPage() + visibleCount
    }
}
