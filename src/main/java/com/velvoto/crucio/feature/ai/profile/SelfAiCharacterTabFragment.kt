/*
 * Shows a screen with two tabs of SelfAiCharacterPageFragment pages, "mine" and "liked", under a
 * back button and a create-bot button. onViewCreated first applies system-bar insets, then wires
 * the pager, its tab strip and a page listener. The opening tab index comes from the
 * "bundle_index" argument. PageChangeListener grows the create button on tab 0 when the user is
 * logged in and shrinks and hides it on any other tab.
 */
package com.velvoto.crucio.feature.ai.profile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import unnamed.FragmentLauncher
import com.velvoto.crucio.databinding.FragmentSelfAiCharacterTabPageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.role.aigc.creator.AigcBotCreatorFragment
import li.etc.skycommons.view.ViewUtil2
import unnamed.DimenUtils as DarkModeChecker
import unnamed.ViewBindingDelegates as FragmentBindingHelper
import wm.InsetsUtil
import unnamed.DimensionUtils
import unnamed.InsetsHelper

class SelfAiCharacterTabFragment : BaseFragment(R.layout.fragment_self_ai_character_tab_page) {
    companion object {
        /**
         * The tabIndex is stored under "bundle_index", the same key setupViewPager reads to choose
         * the opening tab.
         */
        fun start2(context: Context, tabIndex: Int) {
            FragmentLauncher.startFragmentActivity(
                context,
                SelfAiCharacterTabFragment::class.java.name,
                BaseActivity.createBundle(),
                bundleOf("bundle_index" to tabIndex)
            )
        }
    }

    private val binding by FragmentBindingHelper.viewBinding(this, FragmentSelfAiCharacterTabPageBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupViewPager()
    }

    private fun setupWindowInsets() {
        InsetsUtil.setSystemBarsStyle(
            requireActivity().window,
            isLightStatusBar = !DarkModeChecker.isDarkMode(resources)
        )
        // The root gets the top inset as padding and the create button's bottom margin clears the
        // bottom inset, so it runs again whenever the insets change.
        ViewUtil2.setInsetsCallback(binding.root) { v, insets ->
            val systemBarsInsets = InsetsUtil.getSystemBarsInsets(insets)

            v.updatePadding(top = systemBarsInsets.top)
            binding.newBotView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The margin is the bottom inset plus DimensionUtils.dp(10); with a bottom inset
                // of 48 that is 48 plus whatever dp(10) returns.
                bottomMargin = systemBarsInsets.bottom + DimensionUtils.dp(10)
            }

            // The same insets are handed on through InsetsHelper with this fragment, after the
            // local padding and margin are set.
            InsetsHelper.dispatchWindowInsets(this, insets)
        }
    }

    private fun setupViewPager() {
        binding.backView.setOnClickListener {
            requireActivity().finish()
        }
        binding.newBotView.run {
            // The button starts at zero scale and invisible, so the first grow on tab 0 animates
            // up from nothing.
            scaleY = 0F
            scaleX = 0F
            visibility = View.INVISIBLE
            setOnClickListener {
                AigcBotCreatorFragment.start(requireContext())
            }
        }

        // Pages are owned by childFragmentManager, and with this behavior only the page on screen
        // is resumed.
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager)
        binding.viewPager.addOnPageChangeListener(PageChangeListener())
        binding.tabLayout.setViewPager(binding.viewPager)
        // This runs after the listener and tab strip are attached, so a non-zero index reaches
        // onPageSelected; a missing argument falls back to tab 0.
        binding.viewPager.setCurrentItem(requireArguments().getInt("bundle_index", 0), false)
    }

    inner class TabPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                // Position 0 is "mine" and every other position is "liked"; with getCount fixed at
                // 2, only position 1 takes the else branch.
                0 -> SelfAiCharacterPageFragment.newInstance("mine")
                else -> SelfAiCharacterPageFragment.newInstance("liked")
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> "我的智能体"
                else -> "赞过的智能体"
            }
        }

        override fun getCount(): Int = 2
    }

    inner class PageChangeListener() : ViewPager.SimpleOnPageChangeListener() {
        /**
         * This is true until the first onPageScrolled call and is never set back.
         */
        private var firstScroll = true

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // The first scroll callback stands in for the missing selection event of the initial page
            if (firstScroll) {
                firstScroll = false
                // The check fires only if the pager settled exactly on tab 0; a start on tab 1
                // already gets its onPageSelected from setCurrentItem.
                if (position == 0 && positionOffset == 0F) {
                    onPageSelected(0)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // binding is read below, so the handler returns early unless the helper reports this
            // fragment's view as alive.
            if (!FragmentBindingHelper.isViewAlive(this@SelfAiCharacterTabFragment)) {
                return
            }

            if (position != 0) {
                // If the button is already hidden, no shrink is started, so a repeated selection
                // does nothing.
                if (binding.newBotView.isInvisible) {
                    return
                }
                binding.newBotView.animate()
                    .scaleY(0F)
                    .scaleX(0F)
                    .setDuration(200L)
                    .setListener(HideBotViewListener())
                    .start()
                return
            }

            // When the user is logged out on tab 0, nothing changes and the button stays as it
            // was, hidden at the start.
            if (AuthStore.getInstance().isLoggedIn()) {
                // If the button is already shown at full scale, the grow is skipped.
                if (binding.newBotView.isVisible && binding.newBotView.scaleX == 1F) {
                    return
                }
                binding.newBotView.isVisible = true
                // The hide listener is cleared first: the scale calls cancel a running shrink, and
                // that cancel would otherwise run HideBotViewListener and hide the button.
                binding.newBotView.animate()
                    .setListener(null)
                    .scaleY(1F)
                    .scaleX(1F)
                    .setDuration(200L)
                    .start()
            }
        }

        private inner class HideBotViewListener : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // When the shrink ends, the button is marked invisible, which is the state that
                // the check in onPageSelected and the next grow rely on.
                binding.newBotView.isInvisible = true
            }
        }
    }
}
