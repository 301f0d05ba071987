/*
 * Shows a horizontally scrolling list of adaptation items with a page indicator, and hides the
 * whole card when there is nothing to show. bindView must run first, because showAdaptations and
 * applyColorTheme both use the binding it stores. showAdaptations loads the adapter, sets up the
 * indicator from the adapter's data count and a wrapped start position, and then scrolls the list.
 * While the user swipes, selected adapter positions are converted with getWrappedPosition before
 * they reach the indicator, so the indicator and the list stay in step.
 */
package com.velvoto.crucio.ui.story.storydetail.about.component

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutAdaptationsBinding
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.storydetail.about.adapter.StoryDetailAdaptationAdapter
import extensions.clearRecyclerCache
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import unnamed.AdaptationComposite

class StoryDetailAboutAdaptationComponent : BaseContract.ComponentBinding<IncludeStoryDetail3AboutAdaptationsBinding>() {
    /**
     * One adapter per component, created at construction and reused across bindView calls;
     * showAdaptations is what fills it.
     */
    private val adapter = StoryDetailAdaptationAdapter()

    override fun bindView(binding: IncludeStoryDetail3AboutAdaptationsBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@StoryDetailAboutAdaptationComponent.adapter
            isNestedScrollingEnabled = false
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            addOnScrollListener(object : SnapPageScrollListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // onPageSelected gives an adapter position, which is mapped through the same
                    // getWrappedPosition used for the start position in showAdaptations.
                    val wrapPosition = this@StoryDetailAboutAdaptationComponent.adapter.getWrappedPosition(position)
                    binding.indicatorView.b(wrapPosition)
                }
            })
        }
    }

    fun showAdaptations(adaptations: List<AdaptationComposite>?) {
        // A null or empty list only hides the root; the adapter keeps whatever items it had
        // before.
        if (!adaptations.isNullOrEmpty()) {
            binding.root.isVisible = true

            adapter.setItems(adaptations)
            val startPosition = adapter.getWrappedPosition(0)
            // The indicator is set from dataCount rather than the raw list size, so it follows the
            // adapter's own count.
            binding.indicatorView.g(adapter.dataCount, startPosition)
            // The indicator is shown only for two or more items, e.g. one adaptation leaves the
            // card visible and the indicator hidden.
            binding.indicatorView.isVisible = adapter.dataCount > 1

            // The scroll target comes from getTargetPosition(0) rather than 0 itself, matching the
            // wrapped start position given to the indicator.
            val scrollPosition = adapter.getTargetPosition(0)
            binding.recyclerView.scrollToLoopPosition(scrollPosition)
        } else {
            binding.root.isVisible = false
        }
    }

    fun applyColorTheme(colorTheme: Int) {
        binding.root.applyCardBackground(2131100719)
        adapter.updateColorTheme(colorTheme)
        val indicatorView = binding.indicatorView
        // Only the first colour passed to k depends on the theme: white at night, a colour
        // resource otherwise. The second argument is the same in both branches.
        if (StoryResource.isNightColorTheme(colorTheme)) {
            indicatorView.k(Color.WHITE, ContextCompat.getColor(indicatorView.context, 2131099847))
        } else {
            indicatorView.k(
                ContextCompat.getColor(indicatorView.context, 2131100918),
                ContextCompat.getColor(indicatorView.context, 2131099847)
            )
        }
        // This runs after updateColorTheme, so that item views already cached are not reused with
        // the previous colours.
        binding.recyclerView.clearRecyclerCache()
    }
}
