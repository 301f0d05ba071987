/*
 * Hosts a pager of notification tabs with a floating new-moment button. onViewCreated wires
 * insets, the pager and the observers, then asks NotifyCountViewModel to refresh. Its count flows
 * feed updateTabBadge, which shows a number or a dot depending on each tab's numberBadge flag. A
 * one-shot Uri stored through the companion's setPendingArgs is read by dispatchDeepLink, both at
 * view creation and on HomeViewModel deep-link events, to switch tabs. PageChangeListener records
 * the selected tab and scales the button in on tab 0 and out on the others.
 */
package com.velvoto.crucio.ui.notify

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentNotifyTabBinding
import unnamed.AudioPlayerManager
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.home.NotifyCountViewModel
import com.velvoto.crucio.ui.moment.publish.editor.MomentEditorViewModel
import com.velvoto.crucio.feature.notify.NotifyTabPagerAdapter
import unnamed.OnceBundle
import kotlinx.coroutines.flow.FlowCollector
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import li.etc.skywidget.button.SkyStateButton
import unnamed.DimenUtils
import li.etc.skycommons.os.ViewBindingUtils
import unnamed.FragmentUtils
import screen.ScreenUtils as ResourceUtils
import com.velvoto.crucio.feature.home.HomeViewModel
import unnamed.InsetsHelper

class NotifyTabFragment : BaseFragment(R.layout.fragment_notify_tab) {

    private val binding: FragmentNotifyTabBinding by ViewBindingUtils.viewBinding(this, FragmentNotifyTabBinding::bind)
    private val momentEditorViewModel: MomentEditorViewModel by activityViewModels()
    /**
     * Built with childFragmentManager, so the tab pages are child fragments of this one.
     */
    private val pagerAdapter: NotifyTabPagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        NotifyTabPagerAdapter(childFragmentManager)
    }
    private val viewModel: HomeViewModel by activityViewModels()
    private val notifyViewModel: NotifyCountViewModel by activityViewModels()

    /**
     * -1 means no page has been selected yet. The field lives on the fragment, not the view, so
     * setupViewPager can restore the last tab after the view is recreated.
     */
    private var selectedTab = -1

    private fun observeViewModels() {
        // Each count flow drives one fixed tab index. For example, sixthCount updates tab 5.
        notifyViewModel.firstCount.collectWithLifecycle(viewLifecycleOwner) { count: Int ->
            updateTabBadge(0, count)
        }
        notifyViewModel.sixthCount.collectWithLifecycle(viewLifecycleOwner) { count: Int ->
            updateTabBadge(5, count)
        }
        notifyViewModel.secondCount.collectWithLifecycle(viewLifecycleOwner) { count: Int ->
            updateTabBadge(1, count)
        }
        notifyViewModel.thirdCount.collectWithLifecycle(viewLifecycleOwner) { count: Int ->
            updateTabBadge(2, count)
        }
        notifyViewModel.fifthCount.collectWithLifecycle(viewLifecycleOwner) { count: Int ->
            updateTabBadge(4, count)
        }
        viewModel.bottomPadding.observe(viewLifecycleOwner) { margin: Int ->
            val layoutParams = binding.newMomentView.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is the activity's bottom padding plus a fixed dimension. For example, 48
            // px of padding and a 16 px dimension give 64 px.
            layoutParams.bottomMargin = margin + ResourceUtils.getDimensionPixelSize(App.getContext(), R.dimen.moment_edit_button_margin_bottom)
            binding.newMomentView.layoutParams = layoutParams
        }
        // Collected against the fragment's lifecycle while it is at least STARTED, so each event
        // retries the stored deep link.
        viewModel.deeplinkPathEvents.collectWithLifecycle(this, Lifecycle.State.STARTED, object : FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                dispatchDeepLink()
            }
        })
        DecorationThemeManager.currentTheme.collectWithLifecycle(
            viewLifecycleOwner,
            collector = object : FlowCollector<DecorationThemeManager.Theme> {
                override suspend fun emit(value: DecorationThemeManager.Theme) {
                    applyThemeBackground(value)
                }
            }
        )
    }

    private fun applyThemeBackground(theme: DecorationThemeManager.Theme) {
        // In night mode the theme gradient is ignored and a flat colour is used instead.
        if (DimenUtils.isNightMode(resources)) {
            binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.plt_0))
            return
        }
        binding.root.background = DimenUtils.toDrawable(theme.config.getWindowGradientData())
    }

    private fun setupViewPager() {
        // Starts hidden and is shown only by onPageSelected(0).
        binding.newMomentView.visibility = View.INVISIBLE
        binding.newMomentView.setOnClickListener {
            // Moves to tab 0 before opening the editor, so the button's own tab is active.
            selectTab(0)
            momentEditorViewModel.showMomentEditor()
        }
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(PageChangeListener())
        binding.tabLayout.setViewPager(binding.viewPager)
        // Restores the remembered tab without animation, or falls back to 0.
        binding.viewPager.setCurrentItem(if (selectedTab == -1) 0 else selectedTab, false)
    }

    private fun setupWindowInsets() {
        ViewUtil2.setInsetsCallback(binding.contentLayout) { view: View, windowInsets: WindowInsetsCompat ->
            val insets = InsetsHelper.getSystemBarsInsets(windowInsets)
            // Only the top padding is replaced, with the system-bar inset; the other sides keep
            // their values.
            view.setPadding(view.paddingLeft, insets.top, view.paddingRight, view.paddingBottom)
        }
    }

    // Opens the tab that matches the pending deep link, if any.
    private fun dispatchDeepLink() {
        // Returns early when no bundle is pending or the Uri is missing.
        val bundle = pendingArgs.takeOnceBundle() ?: return
        val uri = bundle.getParcelable<Uri>("BUNDLE_URI") ?: return
        // Unknown hosts and unknown first path segments leave the current tab unchanged. The
        // system, relation and like routes all share tab 4.
        when (uri.host) {
            "ai_character_chat" -> selectTab(3)
            "notification" -> {
                val route = uri.pathSegments.firstOrNull() ?: return
                when (route) {
                    "system", "relation", "like" -> selectTab(4)
                    "tag" -> selectTab(5)
                    "user" -> selectTab(0)
                    "comment" -> selectTab(1)
                }
            }
        }
    }

    private fun selectTab(tabPosition: Int) {
        // Out-of-range indices are ignored rather than passed to the pager.
        if (tabPosition >= 0 && tabPosition < pagerAdapter.tabs.size) {
            binding.viewPager.setCurrentItem(tabPosition, false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the shared audio player whenever this fragment stops.
        AudioPlayerManager.getInstance().stop()
    }

    fun updateTabBadge(index: Int, count: Int) {
        val headerView = binding.tabLayout.getTabAt(index) ?: return
        val badge = headerView.findViewById<View>(R.id.badge)
        // Zero or negative counts hide the whole badge.
        if (count <= 0) {
            badge.visibility = View.GONE
            return
        }
        badge.visibility = View.VISIBLE
        val dot = headerView.findViewById<SkyStateButton>(R.id.dot)
        val number = headerView.findViewById<SkyStateButton>(R.id.number)
        if (pagerAdapter.tabs[index].numberBadge) {
            number.visibility = View.VISIBLE
            dot.visibility = View.GONE
            // Caps the label, so 150 shows "99+" and 7 shows "7".
            number.text = if (count > 99) "99+" else count.toString()
        } else {
            number.visibility = View.GONE
            dot.visibility = View.VISIBLE
            // Dot mode clears the number so no stale count remains.
            number.text = ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindowInsets()
        setupViewPager()
        observeViewModels()
        // The refresh is requested after the collectors above are registered.
        notifyViewModel.refreshNotifyCount()
        // Handles a link that was stored before this view existed.
        viewLifecycleOwner.lifecycle.launchWithLifecycle { dispatchDeepLink() }
    }

    companion object {
        /**
         * Held in the companion, so it is shared by all instances and outlives any single
         * fragment.
         */
        private var pendingArgs: OnceBundle = OnceBundle()

        fun setPendingArgs(bundle: Bundle) {
            pendingArgs.onceBundle = bundle
        }
    }

    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        /**
         * True until the first scroll callback, which is the only one that can fire the initial
         * selection.
         */
        private var isInitialScroll = true

        // ViewPager does not report the first page as selected, so do it on the first scroll callback.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (isInitialScroll) {
                isInitialScroll = false
                // Fires only when the pager rests exactly on page 0.
                if (position == 0 && positionOffset == 0f) {
                    onPageSelected(0)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Stored before the view check, so the tab is remembered even when the view is gone.
            selectedTab = position
            if (!FragmentUtils.isViewAvailable(this@NotifyTabFragment)) {
                return
            }
            if (position == 0) {
                // Skips animating when the button is already fully shown.
                if (binding.newMomentView.visibility == View.VISIBLE && binding.newMomentView.scaleX == 1f) {
                    return
                }
                binding.newMomentView.visibility = View.VISIBLE
                // Clearing the listener stops an unfinished hide animation from setting INVISIBLE
                // after this show.
                binding.newMomentView.animate().setListener(null).scaleY(1f).scaleX(1f).setDuration(200L).start()
            } else {
                // Already hidden, so no shrink animation is needed.
                if (binding.newMomentView.visibility == View.INVISIBLE) {
                    return
                }
                binding.newMomentView.animate().scaleY(0f).scaleX(0f).setDuration(200L).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Hides the button only after the shrink ends, so a click during the
                        // animation can still register.
                        binding.newMomentView.visibility = View.INVISIBLE
                    }
                }).start()
            }
        }
    }
}
