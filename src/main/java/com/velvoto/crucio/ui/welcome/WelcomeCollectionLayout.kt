/*
 * Shows stories as two horizontal rows that scroll in step and drift left on their own. setStories
 * pads short lists, splits them alternately between the two endless adapters and resumes the
 * tracker. A drag on either row is mirrored onto the other and pauses the tracker, which resumes
 * once scrolling settles. The tracker callback cancels any pending autoScrollTask and posts it
 * again when active, and the task re-posts itself every scrollIntervalMs while the tracker's last
 * dispatched state is true.
 */
package com.velvoto.crucio.ui.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.decoration.ItemSpaceDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import unnamed.StoryComposite
import unnamed.VisibilityTracker
import kotlin.math.max

class WelcomeCollectionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {
    private lateinit var topRecyclerView: RecyclerView
    private lateinit var bottomRecyclerView: RecyclerView
    /**
     * Delay between auto-scroll steps; onAttachedToWindow recomputes it from the display refresh
     * rate.
     */
    @JvmField internal var scrollIntervalMs: Long = 16
    /**
     * Both adapters read storyClickListener at click time, so a listener set after construction
     * still takes effect.
     */
    private val topAdapter by lazy(LazyThreadSafetyMode.NONE) {
        WelcomeCollectionAdapter { storyClickListener?.invoke(it) }
    }
    private val bottomAdapter by lazy(LazyThreadSafetyMode.NONE) {
        WelcomeCollectionAdapter { storyClickListener?.invoke(it) }
    }

    private val topScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // The drift resumes only if the other row is not still being dragged, so
                    // letting go of one row while holding the other keeps it paused.
                    if (bottomRecyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        visibilityTracker.onResume()
                    }
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> visibilityTracker.onPause()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Auto-scroll calls scrollBy while the state is idle, so only dragging or flinging is
            // mirrored. The partner's listener is removed around its scrollBy so the mirrored
            // distance is not echoed back into this row.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                bottomRecyclerView.removeOnScrollListener(bottomScrollListener)
                bottomRecyclerView.scrollBy(dx, dy)
                bottomRecyclerView.addOnScrollListener(bottomScrollListener)
            }
        }
    }

    private val bottomScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (topRecyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        visibilityTracker.onResume()
                    }
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> visibilityTracker.onPause()
            }
        }

        // Same as topScrollListener with the two rows swapped.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                topRecyclerView.removeOnScrollListener(topScrollListener)
                topRecyclerView.scrollBy(dx, dy)
                topRecyclerView.addOnScrollListener(topScrollListener)
            }
        }
    }

    /**
     * The callback removes autoScrollTask before posting it, so repeated activations do not stack
     * copies of the loop.
     */
    private val visibilityTracker: VisibilityTracker = VisibilityTracker(
        onVisibilityChanged = { isActive ->
            removeCallbacks(autoScrollTask)
            if (isActive) {
                post(autoScrollTask)
            }
        },
        visibilityCondition = { hasItems() }
    )

    var storyClickListener: ((StoryComposite) -> Unit)? = null

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.widget_welcome_collection_layout, this, true)
        val space = context.resources.getDimensionPixelSize(ThemeR.dimen.space_20)

        orientation = VERTICAL
        topRecyclerView = v.findViewById(R.id.top_recycler_view)
        topRecyclerView.itemAnimator?.let {
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
        }
        topRecyclerView.isNestedScrollingEnabled = false
        topRecyclerView.layoutManager = LinearLayoutManagerFixed(context, LinearLayoutManager.HORIZONTAL, false)
        topRecyclerView.adapter = topAdapter
        topRecyclerView.addItemDecoration(ItemSpaceDecoration(space))
        topRecyclerView.addOnScrollListener(topScrollListener)

        bottomRecyclerView = v.findViewById(R.id.bottom_recycler_view)
        bottomRecyclerView.itemAnimator?.let {
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
        }
        bottomRecyclerView.isNestedScrollingEnabled = false
        bottomRecyclerView.layoutManager = LinearLayoutManagerFixed(context, LinearLayoutManager.HORIZONTAL, false)
        bottomRecyclerView.adapter = bottomAdapter
        bottomRecyclerView.addItemDecoration(ItemSpaceDecoration(space))
        bottomRecyclerView.addOnScrollListener(bottomScrollListener)

        bottomRecyclerView.scrollToPosition(2000)
    }

    fun setStories(stories: List<StoryComposite>) {
        // An empty list only pauses the tracker; both adapters keep their previous items.
        if (stories.isEmpty()) {
            visibilityTracker.onPause()
            return
        }

        // 确保上下各至少有 3 条数据
        val list = if (stories.size < 6) {
            // One story is repeated 6 times, two stories 3 times and three to five stories twice,
            // giving 6, 6, 6, 8 or 10 items, so each row gets at least 3.
            val ceilSize = when (stories.size) {
                1 -> 6
                2 -> 3
                else -> 2
            }
            ArrayList<StoryComposite>().apply {
                repeat(ceilSize) {
                    addAll(stories)
                }
            }
        } else {
            stories
        }

        val topData = mutableListOf<StoryComposite>()
        val bottomData = mutableListOf<StoryComposite>()
        // Even indices go to the top row and odd ones to the bottom, e.g. seven stories give 4 on
        // top and 3 below.
        list.forEachIndexed { index, composite ->
            if (index % 2 == 0) {
                topData.add(composite)
            } else {
                bottomData.add(composite)
            }
        }
        topAdapter.replaceItems(topData)
        bottomAdapter.replaceItems(bottomData)

        // Starts both rows at virtual position 20 rather than 0, leaving positions to the left of
        // the first visible card.
        topRecyclerView.scrollToPosition(20)
        bottomRecyclerView.scrollToPosition(20)

        visibilityTracker.onResume()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // About one frame per step: 60 Hz or lower gives 16 ms, and 120 Hz gives 1000 / 120 =
        // 8.33, truncated to 8 ms.
        scrollIntervalMs = (1000f / max(display.refreshRate, 60f)).toLong()
        visibilityTracker.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibilityTracker.detach(null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Indents only the top row by 32% of the width, e.g. 345 px on a 1080 px wide layout,
        // offsetting its cards from the bottom row's.
        val space = (measuredWidth * 0.32f).toInt()
        topRecyclerView.setPadding(space, 0, 0, 0)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Forwarded only while attached, that is after attach(this) in onAttachedToWindow.
        if (ViewCompat.isAttachedToWindow(this)) {
            visibilityTracker.onViewVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        visibilityTracker.onWindowVisibilityChanged(visibility)
    }

    // 跟踪器处于激活状态时，两个列表每隔 scrollIntervalMs 向左滚动 2 像素
    @JvmField internal val autoScrollTask = object : Runnable {
        override fun run() {
            // Once the tracker's last dispatched state is false the loop ends without re-posting;
            // only the tracker callback starts it again.
            if (visibilityTracker.lastDispatched) {
                topRecyclerView.scrollBy(2, 0)
                bottomRecyclerView.scrollBy(2, 0)
                postDelayed(this, scrollIntervalMs)
            }
        }
    }

    /**
     * Passed as the tracker's visibilityCondition, so both rows must hold items.
     */
    private fun hasItems(): Boolean {
        return topAdapter.items.isNotEmpty() && bottomAdapter.items.isNotEmpty()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
