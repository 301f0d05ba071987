/*
 * Shows the adaptation stories on the AI IF detail page and fits the list to the window width. A
 * click on an item goes through the callback to the detail fragment's view model, which switches
 * to the clicked story. updateLayout chooses between a wide mode (fixed card width, 10 dp side
 * padding, gravity snap) and a narrow mode (width -1, no padding, pager snap). It reads the
 * binding, so call it only while one is held.
 */
package com.velvoto.crucio.feature.ai_if.detail.component

import androidx.core.view.updatePadding
import androidx.window.core.layout.WindowSizeClass
import com.velvoto.crucio.databinding.IncludeAiifDetailAdaptationsBinding
import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailAdaptationAdapter
import unnamed.AdaptationComponentCallback
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.ResultCallback6
import unnamed.RecyclerViewScrollUtils
import unnamed.StoryComposite

/**
 * AI IF 小说详情页同人小说 Component
 */
class AIIFDetailAdaptationComponent(
    private val callback: AdaptationComponentCallback
) : BaseContract.ComponentBinding<IncludeAiifDetailAdaptationsBinding>() {
    @JvmField
    val adapter = StoryDetailAdaptationAdapter()

    init {
        adapter.clickListener = object : ResultCallback6 {
            override fun onResult(storyComposite: StoryComposite) {
                // The callback must be an AIIFDetailFragment.AdaptationCallback. Any other
                // implementation makes this cast throw ClassCastException when an item is clicked.
                val fragment = (callback as AIIFDetailFragment.AdaptationCallback).fragment
                fragment.viewModel.storyChange(fragment.requireContext(), storyComposite)
            }
        }
    }

    fun updateLayout() {
        val binding = binding

        val context = binding.root.context
        val metrics = DimenUtils.createImageLoader(context)
        val density = binding.root.resources.displayMetrics.density
        // The width in dp is the pixel width divided by density. For example, 1600 px at density
        // 2.0 gives 800 dp.
        val widthDp = metrics.width / density

        // 宽度达到 600dp 断点时使用宽屏布局
        val isTabletW = CommonUtils2.isWidthClassAtLeast(metrics.height, density, WindowSizeClass.BREAKPOINTS_V1, widthDp, 600)

        if (isTabletW) {
            // Checking before assigning means items are refreshed only when the mode actually
            // changes, not on every layout call.
            if (adapter.currentWidth != adapter.cardWidth) {
                adapter.currentWidth = adapter.cardWidth
                RecyclerViewScrollUtils.refreshItems(adapter)
            }

            binding.recyclerView.apply {
                updatePadding(
                    left = DimenUtils.dpToPx(10),
                    right = DimenUtils.dpToPx(10)
                )
                switchToGravitySnap()
            }
        } else {
            // -1 is the narrow-mode width. Switching from wide to narrow refreshes the items once.
            if (adapter.currentWidth != -1) {
                adapter.currentWidth = -1
                RecyclerViewScrollUtils.refreshItems(adapter)
            }

            binding.recyclerView.apply {
                updatePadding(
                    left = 0,
                    right = 0
                )
                switchToPagerSnap()
            }
        }
    }
}
