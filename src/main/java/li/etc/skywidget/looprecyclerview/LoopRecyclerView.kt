/*
 * RecyclerView that pages one item at a time with a PagerSnapHelper and auto-advances every 3
 * seconds while the tracker reports it visible. A touch down pauses the tracker, and up or cancel
 * resumes it. Each time the list settles idle, the position is mapped through
 * `LoopRecyclerAdapter.toRealPosition`, jumped to, and the tracker is resumed. `autoScrollTask`
 * advances `currentPosition`; when that position falls outside the real range, it jumps and
 * smooth-scrolls back inside the range. The tracker is attached to the window and to the view tree
 * lifecycle, and detached with them.
 */
package li.etc.skywidget.looprecyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import unnamed.VisibilityTracker

/**
 * 基于 [PagerSnapHelper] 自动轮播的 loop RecyclerView, loop 位置由 [LoopRecyclerAdapter] 换算.
 **/
class LoopRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        const val ZERO_INDEX = 0
    }

    val loopEnabled = true
    /**
     * Attached in `init`; `smoothScrollToLoopPosition` reaches into this same instance to build
     * scrollers.
     */
    private val snapHelper = PagerSnapHelper()
    /** True while the tracker reports the list visible; the auto-scroll chain stops when false. */
    private var autoScrollStarted = false

    private val autoScrollController = VisibilityTracker(onVisibilityChanged = { visible ->
        autoScrollStarted = visible
        // Becoming visible (re)schedules the next step; hiding lets the posted chain end.
        if (visible) {
            removeCallbacks(autoScrollTask)
            postDelayed(autoScrollTask, 3000L)
        }
    })

    init {
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : SnapPageScrollListener() {

            // Last page reported by `onPageSelected`. When it is set, it is preferred over the
            // first visible position at idle.
            var selectedPosition = NO_POSITION

            /**
             * @param position first visible position(0-base)
             * @param state one of [RecyclerView.SCROLL_STATE_IDLE] [RecyclerView.SCROLL_STATE_DRAGGING] [RecyclerView.SCROLL_STATE_SETTLING]
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, state: Int) {
                if (state == SCROLL_STATE_IDLE) {
                    val idleRealPosition = if (selectedPosition != NO_POSITION) selectedPosition else position
                    val index = when {
                        loopEnabled -> {
                            val realPosition = adapter?.run {
                                if (this is LoopRecyclerAdapter<*, *>) {
                                    // With 3 items the count is 5. Settling on 4 maps to 4 % 3 =
                                    // 1, and settling on 3 maps to 0, which becomes 3. Padding
                                    // slots are therefore replaced by their real slot.
                                    this.toRealPosition(idleRealPosition)
                                } else idleRealPosition
                            } ?: idleRealPosition

                            realPosition
                        }
                        else -> idleRealPosition
                    }
                    // Instant jump with no animation, made on every idle, even when the index is
                    // unchanged.
                    scrollToPosition(index)
                    autoScrollController.onResume()
                }
            }

            override fun onPageSelected(position: Int) {
                selectedPosition = position
                // Keeps `autoScrollTask` advancing from the page the user actually landed on.
                if (currentPosition != position) currentPosition = position
            }

        })
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        autoScrollController.onPause()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        autoScrollController.onResume()
                    }
                }
                // Returning false leaves all touches to the list; the listener only pauses and
                // resumes the tracker.
                return false
            }
        })
    }

    /**
     * -1 until a page is selected or `setCurrentPosition` runs, so the first task run moves it to
     * 0.
     */
    var currentPosition = -1
        private set

    val autoScrollTask = object : Runnable {
        override fun run() {
            // Not reposting here ends the chain once the list is reported hidden.
            if (!autoScrollStarted) return
            // Example with 3 items: 2 → 3, and `toRealPosition(3)` gives 3, so it is a normal
            // step. Likewise 3 → 4, and `toRealPosition(4)` gives 1, which takes the wrap branch.
            currentPosition += 1
            val loopAjustPosition = adapter?.run {
                if (this is LoopRecyclerAdapter<*, *>) {
                    this.toRealPosition(currentPosition)
                } else currentPosition
            } ?: run { currentPosition }
            // True only when `currentPosition` is outside 1..size, for instance on the trailing
            // padding slot.
            val morePositionCount = currentPosition != loopAjustPosition

            if (morePositionCount) {
                // 越过真实数据区间时, 先跳回前一个位置再平滑滚动到目标位置
                val lastPosition = loopAjustPosition - 1
                // Example: a target of 1 jumps to 0 first, so the smooth scroll covers exactly one
                // page. A target of 0 would give -1, which is clamped to 0.
                scrollToPosition(if (lastPosition < 0) ZERO_INDEX else lastPosition)
                smoothScrollToLoopPosition(loopAjustPosition)
                // Reposted with no delay, so the next step runs on the next message loop rather
                // than 3 s later.
                post(this)
            } else {
                smoothScrollToLoopPosition(currentPosition)
                // A regular step waits 3000 ms before the next advance.
                postDelayed(this, 3000L)
            }
        }
    }

    /**
     * Starts (true) or stops (false) the auto-scroll chain, e.g. stopped while the list is hidden
     * and empty; the visibility tracker still decides when a started chain runs.
     */
    fun setAutoScrollEnabled(enabled: Boolean) {
        if (enabled) {
            autoScrollController.onResume()
        } else {
            // Drops any pending step before pausing the tracker, so nothing already posted fires.
            removeCallbacks(autoScrollTask)
            autoScrollController.onPause()
        }
    }

    /**
     * Jumps without animation to [position], an index into the adapter's items; with a
     * [LoopRecyclerAdapter] of two or more items that is adapter position [position] + 1, past the
     * padding slot at the start. Auto scroll goes on from there.
     */
    fun setCurrentPosition(position: Int) {
        val loopAdapter = adapter as? LoopRecyclerAdapter<*, *>
        // Example with 3 items: position 0 becomes adapter position 1, and position 2 becomes 3.
        val adapterPosition = if (loopAdapter != null && loopAdapter.items.size > 1) position + 1 else position
        currentPosition = adapterPosition
        scrollToPosition(adapterPosition)
    }

    /**
     * 通过反射调用 snapHelper 的 createScroller 进行平滑滚动,
     * 失败时退回到 [smoothScrollToPosition].
     */
    @SuppressLint("PrivateApi")
    private fun smoothScrollToLoopPosition(targetPosition: Int) {
        // Maps the target again; values already in 1..size map to themselves.
        val adjustTargetPosition = (adapter?.run {
            (this as? LoopRecyclerAdapter<*, *>)?.toRealPosition(targetPosition)
        }) ?: targetPosition

        try {
            // `snapHelper::class.java` is PagerSnapHelper, and `getDeclaredMethod` finds only
            // methods declared on that exact class. If the lookup or the call fails, the catch
            // below takes over.
            snapHelper::class.java.getDeclaredMethod(
                "createScroller", LayoutManager::class.java
            ).apply {
                this.isAccessible = true
            }.invoke(snapHelper, layoutManager).let {
                if (it is SmoothScroller) {
                    it.apply {
                        // The snap helper's scroller settles with the target page snapped into
                        // place.
                        this.targetPosition = adjustTargetPosition
                    }
                    layoutManager?.startSmoothScroll(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback that still scrolls to the same mapped target without the helper's scroller.
            smoothScrollToPosition(adjustTargetPosition)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The lifecycle may be null when no owner is set on the view tree.
        autoScrollController.attach(this, this.findViewTreeLifecycleOwner()?.lifecycle)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoScrollController.detach(this.findViewTreeLifecycleOwner()?.lifecycle)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes are forwarded only while attached, the same span between `attach` and
        // `detach`.
        if (ViewCompat.isAttachedToWindow(this)) {
            autoScrollController.onViewVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        autoScrollController.onWindowVisibilityChanged(visibility)
    }

}
