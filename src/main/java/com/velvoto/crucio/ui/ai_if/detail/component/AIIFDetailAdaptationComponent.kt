/*
 * Shows the adaptation works of a story in the detail screen as a horizontal strip that changes
 * form with the window width. Compact windows get a looping, single-column carousel with a page
 * indicator, and windows at least as wide as the medium breakpoint get a padded, non-looping
 * multi-column strip without one. bindView wires the adapter, snapping and the selection callback,
 * and it must run before bindAdaptations because both go through requireBinding. bindAdaptations
 * then sets the column mode, hands the list to the adapter and sets up the indicator and starting
 * item. Item clicks go straight to AdaptationCallback.
 */
package com.velvoto.crucio.ui.ai_if.detail.component

import adapterutil.AdapterRefresher
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.databinding.IncludeAiifDetailAdaptationsBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.storydetail.about.adapter.StoryDetailAdaptationAdapter
import unnamed.DimensionUtils
import li.etc.skywidget.looprecyclerview.LoopRecyclerView2
import unnamed.ViewUtils as ResourceUtils
import storymodel.AdaptationItem
import unnamed.StoryComposite

/**
 * 故事详情
 */
class AIIFDetailAdaptationComponent(
    val callback: AdaptationCallback
) : BaseContract.ComponentBinding<IncludeAiifDetailAdaptationsBinding>() {

    /**
     * One adapter is kept for the component's lifetime and reused on every bind, and its listener
     * forwards clicks unchanged to the callback.
     */
    private val adapter = StoryDetailAdaptationAdapter().also {
        it.setListener(object : StoryDetailAdaptationAdapter.Listener {
            override fun onAdaptationClick(composite: StoryComposite) {
                callback.onCompositeClick(composite)
            }
        })
    }

    /**
     * 更新改编作品信息
     */
    fun bindAdaptations(list: List<AdaptationItem>?) {
        // On a null or empty list the whole section is hidden and the adapter keeps its previous
        // items, which stay hidden.
        if (list.isNullOrEmpty()) {
            requireBinding().root.isVisible = false
            return
        }
        // The column mode is settled before the new list is set, so the data is laid out in the
        // right mode.
        updateLayoutForWindowSize()

        val container = requireBinding().root
        container.isVisible = true
        adapter.setAdaptations(list)

        // The indicator is sized by the real item count, not by the adapter's looping positions,
        // and starts at index 0.
        requireBinding().indicatorView.setCount(adapter.getRealItemCount(), 0)
        // The indicator shows only with two or more items in single-column mode (column count -1);
        // for example, 3 items on a phone show it, while 3 items on a wide window hide it.
        requireBinding().indicatorView.isGone = adapter.getRealItemCount() <= 1 || adapter.getColumnCount() != -1
        requireBinding().recyclerView.setCurrentItem(adapter.getStartPosition())
    }

    private fun updateLayoutForWindowSize() {
        val context = requireBinding().root.context
        // The window size is in pixels, and each side is divided by density to get dp; for
        // example, 1200 px at density 2.0 gives 600 dp.
        val dp = ResourceUtils.getWindowSize(context)
        val density = requireBinding().root.resources.displayMetrics.density

        val widthPx = dp.width()
        val heightPx = dp.height()
        val widthDp = widthPx / density
        val heightDp = heightPx / density

        val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(widthDp, heightDp)
        // This reaches the medium width lower bound (600 dp), so the 600 dp example above is
        // already multi-column.
        val isMultiColumn = windowSizeClass.isWidthAtLeastBreakpoint(
            WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND
        )

        if (isMultiColumn) {
            // The adapter is refreshed only when the column count actually changes, so repeated
            // binds in the same mode do no extra refresh.
            if (adapter.getColumnCount() != adapter.getMultiColumnCount()) {
                adapter.setColumnCount(adapter.getMultiColumnCount())
                AdapterRefresher.refresh(adapter)
            }
            requireBinding().recyclerView.apply {
                val start = DimensionUtils.dp2px(10)
                val end = DimensionUtils.dp2px(10)
                setPadding(start, paddingTop, end, paddingBottom)
                // Looping is turned off in multi-column mode so the strip stops at its ends.
                disableLoop()
            }
        } else {
            // A column count of -1 marks single-column carousel mode, the same value the indicator
            // rule in bindAdaptations checks.
            if (adapter.getColumnCount() != -1) {
                adapter.setColumnCount(-1)
                AdapterRefresher.refresh(adapter)
            }
            requireBinding().recyclerView.apply {
                setPadding(0, paddingTop, 0, paddingBottom)
                enableLoop()
            }
        }
    }

    override fun bindView(binding: IncludeAiifDetailAdaptationsBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManagerFixed(it.context, RecyclerView.HORIZONTAL, false)
            it.setAdapter(adapter)
            it.setNestedScrollingEnabled(false)

            val gravityHelper = it.getGravitySnapHelper()
            gravityHelper.setSnapLastItem(true)
            gravityHelper.setSnapItemCount(adapter.getMultiColumnCount())

            // Looping is on by default, and updateLayoutForWindowSize turns it off when the window
            // is wide.
            it.enableLoop()
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            it.setCallback(object : LoopRecyclerView2.Callback {
                override fun onItemSelected(i: Int, scrolling: Boolean) {
                    // The indicator moves only once scrolling stops, and getRealPosition maps the
                    // carousel position back to an index in the list.
                    if (!scrolling) {
                        val position = adapter.getRealPosition(i)
                        binding.indicatorView.setSelectedPosition(position)
                    }
                }
            })
        }
    }

    /**
     * 改编作品点击回调
     */
    interface AdaptationCallback {
        /**
         * 点击改编作品
         */
        fun onCompositeClick(composite: StoryComposite)
    }
}
