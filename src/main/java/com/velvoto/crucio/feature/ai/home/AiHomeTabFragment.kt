/*
 * Hosts the AI home tabs: it wires the search box, a flipping search-hint view fed from the
 * activity-scoped HomeViewModel, and a persona button, then collects the decoration theme and the
 * tab list and asks AiHomeTabViewModel to fetch tabs. TabPageChangeListener reacts to page changes
 * by scaling the new-moment button in when a logged-in user lands on an "internal_moment" tab and
 * scaling it out on any other tab.
 */
package com.velvoto.crucio.feature.ai.home

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.databinding.FragmentAiHomeTabBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.home.HomeViewModel
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditorViewModel
import app.lifecycle.collectWithLifecycle
import unnamed.AiHomeTabClickListener
import unnamed.DispatchingCallback
import unnamed.InsetsPaddingHandler
import unnamed.LifecycleHelper
import unnamed.ThemeBackgroundCollector2
import unnamed.createViewBinding
import unnamed.hasViewLifecycle
import unnamed.setInsetsListener

class AiHomeTabFragment : BaseFragment(R.layout.fragment_ai_home_tab) {
    internal var pagerAdapter: AiHomeTabPagerAdapter? = null
    val binding: FragmentAiHomeTabBinding by createViewBinding(FragmentAiHomeTabBinding::bind)

    val momentViewModel by activityViewModels<MomentEditorViewModel>()
    val homeViewModel by activityViewModels<HomeViewModel>()
    private val tabViewModel by viewModels<AiHomeTabViewModel>()

    /**
     * Kept as a field so one listener instance, with its own first-scroll flag, lives as long as
     * the fragment.
     */
    val pageChangeListener = TabPageChangeListener()
    val lifecycleHelper = LifecycleHelper()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.setInsetsListener(InsetsPaddingHandler(this, 9))
        binding.searchView.setOnClickListener(AiHomeTabClickListener(this, 0))

        binding.searchFlipView.setData(homeViewModel.currentPosition, homeViewModel.searchHints)
        binding.searchFlipView.flipListener = DispatchingCallback(this, 16) as (Int) -> Unit
        binding.aiPersonaView.setOnClickListener(AiHomeTabClickListener(this, 1))
        binding.newMomentView.apply {
            // The button starts hidden but still takes up layout space, and appears only through
            // the page listener's scale-in.
            isInvisible = true
            setOnClickListener(AiHomeTabClickListener(this@AiHomeTabFragment, 2))
        }

        DecorationThemeManager.currentTheme.collectWithLifecycle(viewLifecycleOwner, ThemeBackgroundCollector2(this))
        // The tab collector is registered before fetchTabs is called on the next line.
        tabViewModel.tabs.collectWithLifecycle(viewLifecycleOwner, AiHomeTabCollector(this))

        tabViewModel.fetchTabs()
    }

    inner class TabPageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        /**
         * Cleared on the first scroll callback, so the page-0 report below can run at most once
         * per listener.
         */
        private var initialScroll = true

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // The first page gets no onPageSelected callback, so report it on the first scroll event
            if (initialScroll) {
                initialScroll = false
                // Only a pager resting exactly on page 0 counts; a first scroll already partway
                // through a page reports nothing.
                if (position == 0 && positionOffset == 0f) {
                    onPageSelected(0)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Page callbacks can arrive after the view is destroyed, when reading the binding
            // would fail.
            if (!hasViewLifecycle()) {
                return
            }
            // Returns when the pager has no adapter yet or holds a different adapter type.
            val adapter = binding.viewPager.adapter as? AiHomeTabPagerAdapter ?: return

            val page = adapter.tabs[position]
            if (page.type == "internal_moment") {
                // Logged-out users never see the button, even on the moment tab.
                if (AuthStore.getInstance().isLogin) {
                    // Already shown at full size, so the scale-in animation is not restarted.
                    if (binding.newMomentView.isVisible && binding.newMomentView.scaleX == 1f) {
                        return
                    }
                    binding.newMomentView.animate()
                        .scaleY(1f)
                        .scaleX(1f)
                        .setDuration(200)
                        .setListener(null)
                        .start()
                    binding.newMomentView.isVisible = true
                }
            } else if (!binding.newMomentView.isInvisible) {
                binding.newMomentView.animate()
                    .scaleY(0f)
                    .scaleX(0f)
                    .setDuration(200)
                    .setListener(AiHomeTabAnimatorListener(this@AiHomeTabFragment))
                    .start()
            }
        }
    }
}
