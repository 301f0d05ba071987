/*
 * RecyclerView that auto-advances one position every 3 seconds while visible, and can switch
 * between pager snapping and start-gravity snapping at runtime. It leaves looping to the adapter
 * and only steps `currentPosition` + 1 while that is below `itemCount`. The scroll listener treats
 * the first completely visible item as `currentPosition`, reports it to `callback` with a moving
 * flag, and resumes the tracker; a touch down pauses it. `bindAdapter` sets a
 * `LoopRecyclerAdapter2` and jumps to its `startPosition` while the tracker is paused.
 */
package li.etc.skywidget.looprecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import unnamed.ItemStateListener
import unnamed.VisibilityTracker

/**
 * 自动轮播的 RecyclerView, 其中:
 * - snapHelper: PagerSnapHelper/GravitySnapHelper
 * - loop mode: adapter must handle loop logic
 **/
class LoopRecyclerView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        const val ZERO_INDEX = 0

        @JvmStatic
        fun LoopRecyclerView2.scrollToPositionPaused(position: Int) {
            val autoScrollController = this.autoScrollController
            autoScrollController.onPause()
            scrollToPosition(position)
            autoScrollController.onResume()
        }

        /** Sets [adapter] on the list (once) and moves to its loop start, without an auto-scroll step in between. */
        @JvmStatic
        fun bindAdapter(view: LoopRecyclerView2, adapter: LoopRecyclerAdapter2<*, *>) {
            // Setting the same adapter again would reset the list, so that is skipped and only the
            // jump repeats.
            if (view.adapter !== adapter) {
                view.adapter = adapter
            }
            view.scrollToPositionPaused(adapter.startPosition)
        }
    }

    val loopEnabled = true

    /**
     * Public so callers can configure it before `switchToGravitySnap` attaches it.
     */
    val gravitySnapHelper = GravitySnapHelper(Gravity.START)
    private val pagerSnapHelper = PagerSnapHelper()

    /**
     * The one helper currently attached; it starts as the pager helper attached in `init`.
     */
    private var snapHelper: SnapHelper = pagerSnapHelper

    var callback: ItemStateListener? = null
    var currentPosition = -1
        private set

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

    fun switchToGravitySnap() {
        // GravitySnapHelper is a LinearSnapHelper, so this returns when the gravity helper is
        // already attached.
        when (snapHelper) {
            is LinearSnapHelper -> {
                return
            }
            else -> {
                // The old helper must be detached first, because a RecyclerView accepts only one
                // fling listener; attaching a second helper throws.
                snapHelper.attachToRecyclerView(null)
                gravitySnapHelper.attachToRecyclerView(this)
                snapHelper = gravitySnapHelper
            }
        }
    }

    fun switchToPagerSnap() {
        when (snapHelper) {
            is PagerSnapHelper -> {
                return
            }
            else -> {
                snapHelper.attachToRecyclerView(null)
                pagerSnapHelper.attachToRecyclerView(this)
                snapHelper = pagerSnapHelper
            }
        }
    }

    init {
        pagerSnapHelper.attachToRecyclerView(this)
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
                return false
            }
        })
        addOnScrollListener(object : OnScrollListener() {
            // The first position found is reported with false and starts the tracker; later
            // changes are reported with true.
            var firstDispatched = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val middlePosition = run {
                    // 第一个完整可见的 item 位置
                    layoutManager?.run {
                        if (this is LinearLayoutManager) {
                            // -1 when no item is fully visible, as happens mid-swipe; such frames
                            // are ignored.
                            this.findFirstCompletelyVisibleItemPosition()
                        } else -1
                    } ?: -1
                }
                if (middlePosition != -1 && middlePosition != currentPosition) {
                    currentPosition = middlePosition
                    if (firstDispatched) {
                        callback?.onStateChanged(currentPosition, true)
                    } else {
                        firstDispatched = true
                        callback?.onStateChanged(currentPosition, false)
                        autoScrollController.onResume()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    SCROLL_STATE_IDLE -> {
                        // An idle state before any position is found reports nothing and leaves
                        // the tracker as it is.
                        if (currentPosition != -1) {
                            callback?.onStateChanged(currentPosition, false)
                            autoScrollController.onResume()
                        }
                    }
                }
            }
        })
    }

    val autoScrollTask = object : Runnable {
        override fun run() {
            if (!autoScrollStarted) return
            val moveLeftPosition = currentPosition + 1
            val layoutManager = layoutManager
            // Past the last position nothing scrolls but the task keeps reposting. With a 3-item
            // `LoopRecyclerAdapter2`, the steps from 4998 reach 9999 and stop there.
            if (moveLeftPosition < (adapter?.itemCount ?: 0)) {
                when (val tmpSnapHelper = snapHelper) {
                    is GravitySnapHelper -> {
                        tmpSnapHelper.apply {
                            // Skips the step when no layout manager is set.
                            if (moveLeftPosition == NO_POSITION || layoutManager == null) return@apply
                            else smoothScrollToPosition(moveLeftPosition)
                        }
                    }
                    is PagerSnapHelper -> {
                        try {
                            // Same reflective lookup on PagerSnapHelper as in `LoopRecyclerView`,
                            // with `smoothScrollToPosition` as the fallback on failure.
                            tmpSnapHelper::class.java.getDeclaredMethod(
                                "createScroller", RecyclerView.LayoutManager::class.java
                            ).apply {
                                this.isAccessible = true
                            }.invoke(tmpSnapHelper, layoutManager).let {
                                if (it is RecyclerView.SmoothScroller) {
                                    it.apply {
                                        targetPosition = moveLeftPosition
                                    }
                                    layoutManager?.startSmoothScroll(it)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            smoothScrollToPosition(moveLeftPosition)
                        }
                    }
                    else -> {}
                }
            }
            // Reposts every 3000 ms whether or not a step happened; only `autoScrollStarted`
            // turning false ends the chain.
            postDelayed(this, 3000L)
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
        // Forwarded only while attached, the same span the tracker is attached for.
        if (isAttachedToWindow) {
            autoScrollController.onViewVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        autoScrollController.onWindowVisibilityChanged(visibility)
    }

}
