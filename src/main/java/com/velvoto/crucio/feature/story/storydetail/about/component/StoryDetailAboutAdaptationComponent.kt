/*
 * Shows a horizontal, looping carousel of adaptation items and hides the whole block when there
 * are none. bindView wires the adapter, snapping and a position callback, and must run before the
 * other methods because they all read binding. updateAdaptations calls updateLayoutForWidth before
 * loading items, so the adapter's fixed item count already matches the window width when indicator
 * visibility is decided. Windows at least 600dp wide get a fixed count equal to wideItemCount and
 * no looping. Narrower windows reset the count to -1 and loop again, and item clicks are forwarded
 * to AdaptationCallback.
 */
package com.velvoto.crucio.feature.story.storydetail.about.component

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutAdaptationsBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailAdaptationAdapter
import com.velvoto.crucio.ui.recyclerview.ktx.notifyAllItemsChanged
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R
import li.etc.skycommons.view.ViewUtil2
import li.etc.skywidget.looprecyclerview.LoopRecyclerView2
import unnamed.DimenUtil
import unnamed.DisplayUtil
import unnamed.StoryComposite

class StoryDetailAboutAdaptationComponent(
    private val callback: AdaptationCallback
) : BaseContract.ComponentBinding<IncludeStoryDetail3AboutAdaptationsBinding>() {

    /**
     * One adapter lives for the component's lifetime, and every item click is handed to the host
     * through callback.
     */
    private val adapter = StoryDetailAdaptationAdapter().apply {
        setOnItemClickListener(object : StoryDetailAdaptationAdapter.OnItemClickListener {
            override fun onItemClick(storyComposite: StoryComposite) {
                callback.onAdaptationClick(storyComposite)
            }
        })
    }

    override fun bindView(
        viewBinding: IncludeStoryDetail3AboutAdaptationsBinding,
        lifecycleOwner: LifecycleOwner,
    ) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.recyclerView.run {
            // Horizontal and not reversed.
            layoutManager = LinearLayoutManagerFixed(viewBinding.recyclerView.context, RecyclerView.HORIZONTAL, false)
            adapter = this@StoryDetailAboutAdaptationComponent.adapter
            isNestedScrollingEnabled = false
            gravitySnapHelper.setSnapEnabled(true)
            // Snapping moves by the adapter's wideItemCount.
            gravitySnapHelper.setSnapCount(this@StoryDetailAboutAdaptationComponent.adapter.wideItemCount)
            // Looping starts here, but updateLayoutForWidth can stop it again on wide windows.
            startLoop()
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            setCallback(object : LoopRecyclerView2.Callback {
                override fun onPositionChanged(position: Int, isChildEvent: Boolean) {
                    // Child events are ignored, and only the loop view's own position changes
                    // reach the indicator.
                    if (!isChildEvent) {
                        // The raw loop position goes through realPosition before the indicator
                        // sees it.
                        val actualPosition = this@StoryDetailAboutAdaptationComponent.adapter.realPosition(position)
                        viewBinding.indicator.b(actualPosition)
                    }
                }
            })
        }
    }

    fun updateAdaptations(list: List<StoryComposite>?) {
        // Null or empty input only hides the root, and the adapter keeps whatever items it held
        // before.
        if (list.isNullOrEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            // This runs first so fixedItemCount is current when it is tested a few lines below.
            updateLayoutForWidth()
            binding.root.visibility = View.VISIBLE
            adapter.setItems(list)
            binding.indicator.g(adapter.realItemCount, 0)
            // With 3 items on a narrow window, fixedItemCount is -1 and the indicator shows. On a
            // wide window the count is set, so it is hidden, and it is also hidden for 0 or 1
            // item.
            binding.indicator.visibility = if (adapter.realItemCount <= 1 || adapter.fixedItemCount != -1) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The list moves to the adapter's start position only after the new items are in
            // place.
            binding.recyclerView.setCurrentPosition(adapter.startPosition)
        }
    }

    fun applyColorTheme(colorTheme: ColorTheme) {
        adapter.setDarkTheme(colorTheme.isDark)
        binding.indicator.run {
            // Dark mode passes white as the first color and light mode passes v5_blue, while the
            // second color is the same in both.
            if (colorTheme.isDark) {
                k(
                    Color.WHITE,
                    ContextCompat.getColor(context, R.color.fade_black_50_daynight),
                )
            } else {
                k(
                    ContextCompat.getColor(context, R.color.v5_blue),
                    ContextCompat.getColor(context, R.color.fade_black_50_daynight),
                )
            }
        }
        // Recycled views are cleared so views already bound in the old theme are not reused.
        ViewUtil2.clearRecycledViews(binding.recyclerView)
    }

    fun updateLayoutForWidth() {
        // The window size is in pixels, so it is divided by density to get dp. For example, 1200px
        // at density 2.0 gives 600dp, which counts as wide.
        val windowSize = DisplayUtil.windowSize(this.binding.root.context)
        val density = this.binding.root.resources.displayMetrics.density
        val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(
            windowSize.width / density,
            windowSize.height / density,
        )
        if (windowSizeClass.isWidthAtLeastBreakpoint(600)) {
            // The adapter is notified only when the count actually changes, which avoids a full
            // rebind on every call.
            if (adapter.fixedItemCount != adapter.wideItemCount) {
                adapter.updateFixedItemCount(adapter.wideItemCount)
                adapter.notifyAllItemsChanged()
            }
            binding.recyclerView.run {
                // Wide layout uses 10dp side padding, keeps top and bottom padding, and stops
                // looping.
                setPadding(DimenUtil.dp(10), paddingTop, DimenUtil.dp(10), paddingBottom)
                stopLoop()
            }
        } else {
            // -1 is the value this code uses for no fixed count in the narrow layout.
            if (adapter.fixedItemCount != -1) {
                adapter.updateFixedItemCount(-1)
                adapter.notifyAllItemsChanged()
            }
            binding.recyclerView.run {
                setPadding(0, paddingTop, 0, paddingBottom)
                startLoop()
            }
        }
    }

    /**
     * Implemented by the host to react to a tapped adaptation.
     */
    interface AdaptationCallback {
        fun onAdaptationClick(storyComposite: StoryComposite)
    }
}
