/*
 * Turns a linear list into a wheel picker. A LinearSnapHelper settles the item nearest the centre,
 * children are scaled and faded by their distance from the centre on each layout and scroll step,
 * and the RecyclerView is padded so end items can reach the centre. onAttachedToWindow stores the
 * RecyclerView and attaches the snap helper; before it runs, snapPosition is null and no selection
 * is reported.
 */
package com.velvoto.crucio.ui.recyclerview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import unnamed.CommonUtils2

class WheelPickerLayoutManager(
    context: Context,
    orientation: Int = LinearLayoutManager.VERTICAL,
    reverseLayout: Boolean = false,
    private val scale: Float = 0.8f,
    private val alphaPower: Float = 9f
) : LinearLayoutManagerFixed(context, orientation, reverseLayout) {
    private val snapHelper = LinearSnapHelper()
    private var recyclerView: RecyclerView? = null

    /**
     * Adapter position of the view the snap helper would centre. It is null when there is no such
     * view or before attachment.
     */
    val snapPosition: Int?
        get() = snapHelper.findSnapView(this)?.let { recyclerView?.getChildViewHolder(it)?.bindingAdapterPosition }

    private var onItemSelectedListener: ((RecyclerView.ViewHolder) -> Unit)? = null

    /**
     * Called with the holder the wheel has settled on each time a scroll comes to rest; null
     * removes the listener.
     */
    fun setOnItemSelectedListener(listener: ((RecyclerView.ViewHolder) -> Unit)?) {
        onItemSelectedListener = listener
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Only a stop reports a selection; drags and flings in progress are ignored.
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val listener = onItemSelectedListener ?: return
        val holder = snapHelper.findSnapView(this)?.let { recyclerView?.getChildViewHolder(it) } ?: return
        listener(holder)
    }

    private fun scaleChildrenHorizontal() {
        val mid = width / 2f
        repeat(childCount) { i ->
            getChildAt(i)?.apply {
                val childMid = (getDecoratedLeft(this) + getDecoratedRight(this)) / 2f
                // Shrinks linearly from 1 at the centre to scale at half the width away or
                // further. With scale 0.8, mid 500 and the child 250 px off centre, 1 - 0.2 * 250
                // / 500 = 0.9.
                val scale2 = if (mid > 0f) 1 + -1 * (1 - scale) * min(mid, abs(mid - childMid)) / mid else 1f
                scaleX = scale2
                scaleY = scale2
                if (alphaPower > 0) {
                    // Fading is far steeper than shrinking: 0.9 to the 9th is about 0.39, and 0.8
                    // to the 9th about 0.13. An alphaPower of 0 or less leaves alpha untouched.
                    alpha = scale2.toDouble().pow(alphaPower.toDouble()).toFloat()
                }
            }
        }
    }

    private fun scaleChildrenVertical() {
        val mid = height / 2f
        repeat(childCount) { i ->
            getChildAt(i)?.apply {
                val childMid = (getDecoratedTop(this) + getDecoratedBottom(this)) / 2f
                val scale2 = if (mid > 0f) 1 + -1 * (1 - scale) * min(mid, abs(mid - childMid)) / mid else 1f
                scaleX = scale2
                scaleY = scale2
                if (alphaPower > 0) {
                    alpha = scale2.toDouble().pow(alphaPower.toDouble()).toFloat()
                }
            }
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        snapHelper.attachToRecyclerView(view)
        // Children drawn into the padding added by onLayoutCompleted stay visible.
        view.clipToPadding = false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)

        // Pre-layout positions are temporary, so scaling waits for the real pass.
        if (itemCount < 0 || state.isPreLayout) {
            return
        }

        if (canScrollHorizontally()) {
            scaleChildrenHorizontal()
        } else if (canScrollVertically()) {
            scaleChildrenVertical()
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)

        if (itemCount <= 0) return

        recyclerView?.apply {
            val parentWidth = measuredWidth
            val parentHeight = measuredHeight
            val firstChildView = findViewByPosition(findFirstVisibleItemPosition()) ?: return
            val firstChildWidth = firstChildView.measuredWidth
            val firstChildHeight = firstChildView.measuredHeight

            when {
                canScrollHorizontally() -> {
                    // Half the leftover space on each side lets an end item sit centred. A 1000 px
                    // wide list with a 200 px first visible child gets 400 px of padding on each
                    // side.
                    val offset = (parentWidth - firstChildWidth) / 2
                    setPadding(offset, 0, offset, 0)
                }
                canScrollVertically() -> {
                    val offset = (parentHeight - firstChildHeight) / 2
                    setPadding(0, offset, 0, offset)
                }
            }
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Scaling uses child positions from before this scroll step.
        scaleChildrenHorizontal()
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        scaleChildrenVertical()
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun smoothScrollToPosition(view: RecyclerView, state: RecyclerView.State?, position: Int) {
        val context = Objects.requireNonNull(view.context)
        val smoothScroller = CenterSmoothScroller(context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private class CenterSmoothScroller(context: Context): LinearSmoothScroller(context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Returns the value divideAndOffset derives from the box bounds minus the view's
            // centre, so snapPreference is not used.
            return CommonUtils2.divideAndOffset(boxEnd, boxStart, 2, boxStart) - ((viewEnd - viewStart) / 2 + viewStart)
        }
    }
}
