/*
 * Hosts a three-page tabbed ViewPager and a floating action button for each of two of those pages,
 * and recolours the root to match the theme and the current page. onViewCreated first applies the
 * status-bar padding, then sets up the pager and buttons, then starts the observers, and finally
 * consumes any pending deep-link bundle once the view is started. PageChangeListener drives the
 * per-page state: it records the position, repaints the background and grows or shrinks the
 * buttons. A bundle stored in the companion before the fragment exists is taken at most once and
 * can switch to the chat tab.
 */
package com.velvoto.crucio.ui.ai.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import unnamed.OnceBundle
import com.ogaclejapan.smarttablayout.SmartTabHelper
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiHomeTabBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.DecorationThemeManager
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.moment.publish.editor.MomentEditorViewModel
import com.velvoto.crucio.ui.role.aigc.creator.AigcBotCreatorFragment
import app.drawable.DrawableFactory
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenOwnerOnChanged
import li.etc.lifecycle.launchWhenStarted
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import screen.ScreenUtils
import unnamed.DimenUtils as ThemeUtils
import com.velvoto.crucio.feature.ai.home.AiHomeTabPagerAdapter
import com.velvoto.crucio.feature.home.HomeViewModel
import unnamed.setWindowInsetsListener

class AiHomeTabFragment : BaseFragment(R.layout.fragment_ai_home_tab) {

    companion object {

        /**
         * Lives in the companion, so it is shared by every instance and outlives any single
         * fragment; handleDeepLink takes it on start and on each refresh.
         */
        private var pendingArgs = OnceBundle()

        /**
         * Replaces any bundle still pending; only the latest one set is ever handled.
         */
        fun setPendingArgs(args: Bundle) {
            pendingArgs.onceBundle = args
        }
    }

    private val binding: FragmentAiHomeTabBinding by FragmentBindingUtils.viewBinding(this, FragmentAiHomeTabBinding::bind)
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val aiHomeViewModel: AiHomeViewModel by activityViewModels()
    private val momentEditorViewModel: MomentEditorViewModel by activityViewModels()

    /**
     * Created on first use from the main thread; childFragmentManager makes the pages children of
     * this fragment.
     */
    private val pagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiHomeTabPagerAdapter(childFragmentManager)
    }

    /**
     * -1 means no page has been selected yet; the field outlives the view, so a recreated view
     * returns to the last selected tab.
     */
    private var currentPosition: Int = -1
    /**
     * Kept so a second setup removes the old listener instead of stacking another one.
     */
    private var pageChangeListener: PageChangeListener? = null
    private val smartTabHelper = SmartTabHelper<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindowInsets()
        setupViewPager()
        observeViewModels()

        viewLifecycleOwner.lifecycle.launchWhenStarted {
            handleDeepLink()
        }
    }

    /**
     * Switches to the interaction tab before the login check, so logged-out users land on that tab
     * as well as on the landing screen.
     */
    private fun onNewMomentClick(v: View) {
        selectTab(TAB_POSITION_INTERACTION)
        if (!AuthStore.instance.isLoggedIn()) {
            LandingActivity.startActivity(requireActivity())
        } else {
            momentEditorViewModel.openEditor(aiHomeViewModel.currentTab().value)
        }
    }

    private fun onAiBotClick(v: View) {
        selectTab(TAB_POSITION_AI_CHAT)
        if (!AuthStore.instance.isLoggedIn()) {
            LandingActivity.startActivity(requireActivity())
        } else {
            AigcBotCreatorFragment.start(requireContext())
        }
    }

    /**
     * The observed value is added in pixels to the base dimension, e.g. a base of 40 px and a
     * value of 12 gives a 52 px margin for both buttons.
     */
    private fun updateBottomMargins(position: Int) {
        binding.newMomentView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = ScreenUtils.getDimensionPixelSize(App.context, 2131166298) + position
        }
        binding.newAiBotView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = ScreenUtils.getDimensionPixelSize(App.context, 2131166298) + position
        }
    }

    private fun setupViewPager() {
        // Both buttons start INVISIBLE; onPageSelected alone decides which one is shown.
        binding.newMomentView.apply {
            visibility = View.INVISIBLE
            setOnClickListener { onNewMomentClick(it) }
        }
        binding.newAiBotView.apply {
            visibility = View.INVISIBLE
            setOnClickListener { onAiBotClick(it) }
        }
        pageChangeListener?.let {
            binding.viewPager.removeOnPageChangeListener(it)
        }
        PageChangeListener().apply {
            binding.viewPager.addOnPageChangeListener(this)
            pageChangeListener = this
        }
        binding.viewPager.adapter = pagerAdapter
        smartTabHelper.setup(binding.tabLayout, binding.viewPager, TAB_TITLES)

        // A first setup opens the moment tab (1); later setups restore currentPosition.
        val targetPosition = if (currentPosition == -1) {
            TAB_POSITION_MOMENT
        } else {
            currentPosition
        }
        binding.viewPager.setCurrentItem(targetPosition, false)
    }

    private fun setupWindowInsets() {
        // Top padding equals the status-bar height even while the bar is hidden, so content does
        // not jump when it toggles.
        binding.contentLayout.setWindowInsetsListener { v, insets ->
            val topInset = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            v.updatePadding(top = topInset)
        }
    }

    private fun observeViewModels() {
        homeViewModel.currentPositionData.observe(viewLifecycleOwner) { position ->
            updateBottomMargins(position)
        }
        // Re-checks for a pending bundle on each refresh, which catches one set while this
        // fragment was already alive.
        homeViewModel.refreshFlow.collectWithLifecycle(this@AiHomeTabFragment, Lifecycle.State.STARTED) {
            handleDeepLink()
        }
        // Theme changes repaint using whichever page is showing now.
        DecorationThemeManager.themeStateFlow.launchWhenOwnerOnChanged(viewLifecycleOwner) { theme ->
            updateBackground(theme, binding.viewPager.currentItem)
        }
    }

    /**
     * Night mode wins with a solid colour; otherwise the moment tab gets the fixed gradient and
     * the other tabs get the theme's own pair.
     */
    private fun updateBackground(theme: DecorationThemeManager.ThemeSnapshot, position: Int) {
        val resources = resources
        if (ThemeUtils.isNightMode(resources)) {
            binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.dark))
        } else if (position == TAB_POSITION_MOMENT) {
            binding.root.background = DrawableFactory.createGradientDrawable(backgroundGradient)
        } else {
            binding.root.background = DrawableFactory.createGradientDrawable(theme.config.backgroundPair())
        }
    }

    private fun handleDeepLink() {
        // When nothing is pending the method simply returns; a bundle that is taken is gone even
        // if it leads nowhere.
        val args = pendingArgs.takeOnceBundle() ?: return
        val uri = args.getParcelable<Uri>("BUNDLE_URI")
        // Only the ai_character_chat host changes the tab; any other URI is dropped.
        if (uri != null && uri.host == "ai_character_chat") {
            selectTab(TAB_POSITION_AI_CHAT)
        }
    }

    /**
     * Positions outside the adapter's range are ignored instead of being passed to the pager.
     */
    private fun selectTab(position: Int) {
        if (position >= 0 && position < pagerAdapter.count) {
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        private var isFirstScroll = true

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Dispatches the initial selection of the first page once
            when {
                isFirstScroll -> {
                    isFirstScroll = false
                    // Only a first report resting exactly on page 0 is turned into a selection; a
                    // first report for any other state still clears the flag.
                    if (position == 0 && positionOffset == 0f) {
                        onPageSelected(0)
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Recorded before the view check, so the position is remembered even when no view
            // exists to update.
            currentPosition = position
            // Returns early when the view is gone, because everything below touches the binding.
            if (!FragmentBindingUtils.isViewAvailable(this@AiHomeTabFragment)) {
                return
            }
            updateBackground(DecorationThemeManager.themeStateFlow.value, position)
            if (position == TAB_POSITION_INTERACTION) {
                // Logged-out users never get the button. A button already shown at full size is
                // not animated again; one still shrinking from a hide is grown back and kept visible.
                if (AuthStore.instance.isLoggedIn() &&
                    !(binding.newMomentView.isVisible && binding.newMomentView.scaleX == 1f)) {
                    // The null listener replaces a pending hide listener, so the end of this grow
                    // cannot set the button back to INVISIBLE.
                    binding.newMomentView.animate()
                        .scaleY(1f)
                        .scaleX(1f)
                        .setDuration(200)
                        .setListener(null)
                        .start()
                    // Made visible right away so the button is seen while it scales up.
                    binding.newMomentView.isVisible = true
                }
            } else if (binding.newMomentView.visibility != View.INVISIBLE) {
                binding.newMomentView.animate()
                    .scaleY(0f)
                    .scaleX(0f)
                    .setDuration(200)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.newMomentView.visibility = View.INVISIBLE
                        }
                    })
                    .start()
            }
            // The AI bot button follows the same show and hide rules on the chat tab.
            if (position == TAB_POSITION_AI_CHAT) {
                if (AuthStore.instance.isLoggedIn() &&
                    !(binding.newAiBotView.isVisible && binding.newAiBotView.scaleX == 1f)) {
                    binding.newAiBotView.animate()
                        .scaleY(1f)
                        .scaleX(1f)
                        .setDuration(200)
                        .setListener(null)
                        .start()
                    binding.newAiBotView.isVisible = true
                }
            } else if (binding.newAiBotView.visibility != View.INVISIBLE) {
                binding.newAiBotView.animate()
                    .scaleY(0f)
                    .scaleX(0f)
                    .setDuration(200)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.newAiBotView.visibility = View.INVISIBLE
                        }
                    })
                    .start()
            }
        }
    }
}

/**
 * Order must match the position constants below: index 0 is chat, 1 is moment and 2 is
 * interaction.
 */
private val TAB_TITLES = listOf("聊天", "推荐", "广场")
private const val TAB_POSITION_AI_CHAT = 0
private const val TAB_POSITION_MOMENT = 1
private const val TAB_POSITION_INTERACTION = 2

/**
 * Three colours at stops 0, 0.5 and 1; the last one is fully transparent, so the gradient fades
 * out at its far end.
 */
private val backgroundGradient = intArrayOf(
    0xFFE1FFEF.toInt(),
    0xFFE9EAFB.toInt(),
    0x00FFFFFF
) to floatArrayOf(
    0f,
    0.5f,
    1f
)
