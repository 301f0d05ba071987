/*
 * Turns a RecyclerView into a snapping pager that advances by itself. A PagerSnapHelper settles
 * each swipe on one page. A ViewRunnableHelper decides from attachment, visibility and lifecycle
 * whether auto-scrolling may run, and a posted runnable moves one page forward every 3000 ms.
 * Positions pass through the adapter's loopPosition when it is a LoopAdapter. Touching the list
 * pauses auto-scrolling, and a settled scroll restarts it.
 */
package com.velvoto.crucio.view.widget.loop

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import li.etc.skycommons.view.ViewRunnableHelper
import li.etc.skycommons.view.recyclerview.PagerScrollListener

class LoopRecyclerView : RecyclerView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        PagerSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(object : PagerScrollListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Tracks the page the snap helper selected, so the next auto step continues from
                // the page the user left.
                if (currentPosition != position) {
                    currentPosition = position
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A zero offset means the scroll has settled on a page; the page is re-snapped to
                // its looped position and auto-scrolling resumes.
                if (positionOffsetPixels == 0) {
                    scrollToLoopedPosition(position)
                    autoScrollHelper.start()
                }
            }
        })
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        autoScrollHelper.stop()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        autoScrollHelper.start()
                    }
                    else -> Unit
                }
                // Returning false leaves every touch to normal scrolling; the listener only pauses
                // on press and resumes on release or cancel.
                return false
            }
        })
    }

    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            // Ends the chain of posts once the helper is no longer running.
            if (autoScrollHelper.isRunning) {
                currentPosition++
                val newPosition = currentPosition
                val loopedPosition = (adapter as? LoopAdapter)?.loopPosition(newPosition) ?: newPosition

                if (newPosition != loopedPosition) {
                    // Jump next to the looped position, then animate onto it
                    val offsetPosition = if (loopedPosition - 1 < 0) {
                        0
                    } else {
                        loopedPosition - 1
                    }
                    scrollToPosition(offsetPosition)
                    smoothScrollToLoopedPosition(loopedPosition)
                    // Reposted at once rather than after 3000 ms, so the wrapped step is followed
                    // immediately by another run.
                    post(this)
                } else {
                    smoothScrollToLoopedPosition(newPosition)
                    postDelayed(this, 3000)
                }
            }
        }
    }
    var currentPosition = -1
        private set
    /**
     * Posts the first step 1500 ms after running begins and removes any pending step when it
     * stops. It may run only with more than one item, and a missing adapter counts as zero items.
     */
    private val autoScrollHelper = ViewRunnableHelper(onRunningChanged = { visible ->
        if (visible) {
            postDelayed(autoScrollRunnable, 1500)
        } else {
            removeCallbacks(autoScrollRunnable)
        }
    }, runCondition = { adapter?.itemCount ?: 0 > 1 })

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        autoScrollHelper.attach(this, findViewTreeLifecycleOwner()?.lifecycle)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoScrollHelper.detach(findViewTreeLifecycleOwner()?.lifecycle)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Forwarded only while attached, so visibility changes outside attachment are ignored.
        if (ViewCompat.isAttachedToWindow(this)) {
            autoScrollHelper.onVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        autoScrollHelper.onWindowVisibilityChanged(visibility)
    }

    /**
     * Without a LoopAdapter, the raw position is used unchanged.
     */
    fun scrollToLoopedPosition(value: Int) {
        scrollToPosition((adapter as? LoopAdapter)?.loopPosition(value) ?: value)
    }

    fun smoothScrollToLoopedPosition(value: Int) {
        smoothScrollToPosition((adapter as? LoopAdapter)?.loopPosition(value) ?: value)
    }

    companion object
}
