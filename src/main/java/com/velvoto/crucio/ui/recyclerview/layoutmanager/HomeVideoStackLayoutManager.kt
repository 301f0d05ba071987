/*
 * Lays out a horizontally scrolling stack of cards: the front card slides left as the page
 * progresses, and the cards behind it are scaled and faded by depth and progress. Scroll position
 * is one pixel counter, scrollOffset, in which each page is one RecyclerView width. The page and
 * its fraction are derived from that counter, and wrapPosition folds it back so the stack loops
 * over the adapter. Every scroll or layout pass drops the attached views and rebuilds the stack in
 * layoutStack. The fling and scroll listeners installed on attach share flingDirection,
 * smoothScrolling and snapIndex with this class to settle on a whole page.
 */
package com.velvoto.crucio.ui.recyclerview.layoutmanager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Recycler
import kotlin.math.floor
import kotlin.math.pow
import unnamed.DimensionUtils
import unnamed.GeneralUtils
import unnamed.scaleDeltaOffset

class HomeVideoStackLayoutManager(
    val itemOffset: Int,
    val visibleCount: Int = 3,
    val startMargin: Int = DimensionUtils.dpToPx(7f)
) : RecyclerView.LayoutManager() {

    val scaleStep = 0.9f
    val frontScale = 0.8f
    val maxRotation = 10.toByte()

    /**
     * Total horizontal scroll in pixels, e.g. 2500 with width 1000 is page 2 at progress 0.5.
     */
    var scrollOffset = 0
    var smoothScrolling = false
    /**
     * Set by the fling listener to 2 for positive velocityX, 1 for negative and 0 for none;
     * snapIndex reads it and resets it to 0.
     */
    var flingDirection: Byte = 0
    var sizeMeasured = false
    var cachedWidth = 0

    lateinit var onScrollListener: OnAttachedScrollListener

    override fun canScrollHorizontally() = itemCount != 0

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    fun getPageProgress(): Float {
        if (width == 0 || height == 0) {
            return 0f
        }

        return ((scrollOffset % width) * 1f) / width
    }

    fun getCurrentPage(): Int {
        if (width == 0 || height == 0) {
            return 0
        }

        return floor((scrollOffset * 1.0) / width).toInt()
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        view.onFlingListener = OnAttachedFlingListener(this, view)
        onScrollListener = OnAttachedScrollListener(this, view)
        view.addOnScrollListener(onScrollListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        view?.removeOnScrollListener(onScrollListener)
    }

    override fun onLayoutChildren(recycler: Recycler, state: RecyclerView.State) {
        sizeMeasured = false
        removeAndRecycleAllViews(recycler)

        if (itemCount > 0) {
            scrollOffset = wrapPosition(scrollOffset)
            layoutStack(recycler)
        }
    }

    /**
     * With 5 items and width 1000, 5010 becomes 10 (page 0), -10 becomes 4990 (last page), and
     * 5000 stays as page 5, which the modulo in layoutStack maps to item 0.
     */
    fun wrapPosition(position: Int): Int {
        return if (position - (itemCount - 1) * width > width) {
            position % width
        } else if (position < 0) {
            itemCount * width + position
        } else {
            position
        }
    }

    /**
     * Adds visibleCount + 1 views, from depth visibleCount at the back down to depth 0, each for
     * its position modulo itemCount.
     */
    fun layoutStack(recycler: Recycler) {
        val page = getCurrentPage()
        val lastViewPosition = getCurrentPage() + visibleCount
        val innerPageProgress = getPageProgress()
        var topViewPosition = lastViewPosition

        // Lay out from the back of the stack to the front so the front view is added last.
        while (topViewPosition >= page) {
            val offsetFromTop = topViewPosition - page

            val view = recycler.getViewForPosition(topViewPosition % itemCount)
            addView(view)
            measureChild(view, 0, 0)

            val viewLeft = scrollOffset
            cachedWidth = width

            if (!sizeMeasured) {
                getDecoratedMeasuredWidth(view)
                sizeMeasured = true
            }

            // The front card moves left by the pixels scrolled into the page: startMargin 20,
            // width 1000 and offset 2300 give 20 - 300 = -280. Deeper cards get their left from
            // scaleDeltaOffset.
            val viewOffset = if (offsetFromTop == 0) {
                val offset = if (cachedWidth == 0) 0 else viewLeft % cachedWidth
                (startMargin - offset).toFloat()
            } else {
                offsetFromTop.toFloat().scaleDeltaOffset(innerPageProgress, itemOffset.toFloat(), startMargin.toFloat())
            }.toInt()
            layoutDecorated(view, viewOffset, 0, viewOffset + getDecoratedMeasuredWidth(view), getDecoratedMeasuredHeight(view))

            val rotationIntensity: Float
            val scaleOffset: Float
            var alphaOffset = 1f
            if (offsetFromTop == 0) {
                scaleOffset = GeneralUtils.scaledOffset(1f, frontScale, innerPageProgress, 1f)
                rotationIntensity = innerPageProgress * maxRotation
            } else {
                // Depth n uses 0.9^n and 0.9^(n-1) as scale inputs, e.g. 0.81 and 0.9 at depth 2.
                val initialScale = scaleStep.pow(offsetFromTop)
                val endScale = scaleStep.pow(offsetFromTop - 1)
                scaleOffset = endScale.scaleDeltaOffset(initialScale, innerPageProgress, initialScale)
                rotationIntensity = 0f

                if (offsetFromTop == visibleCount) {
                    alphaOffset = 0.3f * innerPageProgress
                }
            }

            view.pivotX = view.measuredWidth.toFloat()
            view.pivotY = view.measuredHeight / 2.toFloat()
            view.rotationY = rotationIntensity
            view.scaleX = scaleOffset
            view.scaleY = scaleOffset
            view.alpha = alphaOffset

            // The back card keeps 0.3 × progress. The others are overridden: the front card stays
            // at 1, depth 1 runs from 0.4 to 1 and deeper cards from 0.3 to 0.4, e.g. 0.7 and 0.35
            // at progress 0.5.
            if (offsetFromTop != visibleCount) {
                if (page == topViewPosition) {
                    view.alpha = 1f
                } else if (topViewPosition > page + 1) {
                    view.alpha = 0.3f + 0.1f * innerPageProgress
                } else {
                    view.alpha = 0.4f + 0.6f * innerPageProgress
                }
            }

            --topViewPosition
        }

        snapIndex(getCurrentPage())

        // Resets rotation, scale and alpha on the item before the front page and returns it to the
        // recycler, so its view is not reused with stack transforms.
        val lastPosition = page - 1
        if (lastPosition >= 0) {
            val holder = recycler.getViewForPosition(lastPosition)
            holder.rotationY = 0f
            holder.rotationX = 0f
            holder.scaleX = 1f
            holder.scaleY = 1f
            holder.alpha = 1f
            removeAndRecycleView(holder, recycler)
        }

        // The same reset applies to the wrapped back index plus one, e.g. item 4 for 5 items, page
        // 0 and visibleCount 3. It is skipped when that index reaches itemCount.
        val nextPosition = lastViewPosition % itemCount + 1
        if (nextPosition < itemCount) {
            val holder = recycler.getViewForPosition(nextPosition)
            holder.rotationY = 0f
            holder.rotationX = 0f
            holder.scaleX = 1f
            holder.scaleY = 1f
            holder.alpha = 1f
            removeAndRecycleView(holder, recycler)
        }
    }

    /**
     * Returns the change actually made, which is dx unless wrapping alters it. For example, offset
     * 4990 plus 30 with 5 items of width 1000 wraps to 20 and returns -4970. A zero result leaves
     * the views as they are.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: Recycler, state: RecyclerView.State): Int {
        val expectedScrollOffset = scrollOffset + dx
        scrollOffset = wrapPosition(expectedScrollOffset)
        val scrolled = scrollOffset - expectedScrollOffset + dx
        if (scrolled == 0) {
            return 0
        } else {
            detachAndScrapAttachedViews(recycler)
        }

        layoutStack(recycler)
        return scrolled
    }

    override fun scrollToPosition(position: Int) {
        if (position < 0 || position >= itemCount) {
            throw ArrayIndexOutOfBoundsException("$position is out of bound [0..$itemCount-1]")
        } else {
            scrollOffset = width * position
            requestLayout()
        }
    }

    /**
     * Direction 2 advances one page and 1 stays on index. Otherwise the result advances only when
     * the page is at least half scrolled, e.g. 0.6 gives index + 1.
     */
    fun snapIndex(index: Int): Int {
        val direction = flingDirection

        return when {
            direction != 1.toByte() -> {
                if (direction == 2.toByte() || getPageProgress() >= 0.5) index + 1 else index
            }
            else -> index
        }.also { flingDirection = 0 }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: Recycler, state: RecyclerView.State): Int {
        val expectedScrollOffset = scrollOffset + dy
        scrollOffset = wrapPosition(expectedScrollOffset)
        val scrolled = scrollOffset - expectedScrollOffset + dy
        if (scrolled == 0) {
            return 0
        } else {
            detachAndScrapAttachedViews(recycler)
        }

        layoutStack(recycler)
        return scrolled
    }

    /**
     * Scrolls the pixel gap to the target page, e.g. 3000 - 1300 = 1700, and sets smoothScrolling
     * so the idle callback after it does not snap.
     */
    override fun smoothScrollToPosition(view: RecyclerView, state: RecyclerView.State, position: Int) {
        if (position < 0 || position >= itemCount) {
            throw ArrayIndexOutOfBoundsException("$position is out of bound [0..$itemCount-1]")
        } else {
            smoothScrolling = true
            view.smoothScrollBy(width * position - scrollOffset, 0)
        }
    }
}
