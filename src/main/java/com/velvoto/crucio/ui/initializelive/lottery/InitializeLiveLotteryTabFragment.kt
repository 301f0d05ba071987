/*
 * Shows a full-screen page of lottery tabs. On view creation it pads the root for the status bar,
 * wires the close button to finish the activity, then fetches the lottery page once. The response
 * is cached for getLotteryPage and decides whether the pager gets one tab or two. Each tab key
 * maps to a draw-record or winning-record fragment, created by a FragmentPagerAdapter on the child
 * fragment manager.
 */
package com.velvoto.crucio.ui.initializelive.lottery

import common.PageLauncher
import host.DrawRecordHost
import lottery.LotteryPageResponse
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import unnamed.DimenUtils as ThemeUtils
import uiutils.setWindowStyle
import uiutils.viewBinding
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentInitializeLiveLotteryTabBinding
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.initializelive.lottery.drawrecord.InitializeLiveLotteryDrawRecordFragment
import com.velvoto.crucio.ui.initializelive.lottery.winningrecord.InitializeLiveLotteryWinningRecordFragment
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.base.applyWindowInsets
import tab.TabItem
import li.etc.skycommons.view.ViewInsetsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import flowutils.catchApiError
import unnamed.ToastHelper

class InitializeLiveLotteryTabFragment : BaseFragment(R.layout.fragment_initialize_live_lottery_tab), DrawRecordHost {
    private val binding by viewBinding(FragmentInitializeLiveLotteryTabBinding::bind)
    /**
     * Null until the fetch emits, and stays null if it fails.
     */
    private var lotteryPage: LotteryPageResponse? = null

    private fun setupTabs(tabs: List<TabItem>) {
        val fm = childFragmentManager
        // The pager adapter uses childFragmentManager, so the tab fragments live and die with this
        // fragment.
        binding.viewPager.adapter = TabPagerAdapter(fm, tabs)
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    private fun loadTabs() {
        // The dialog goes on the activity's fragment manager. onCompletion below dismisses it
        // whether the flow ends normally, with an error or by cancellation.
        LoadingDialogFragment.newInstance().show(requireActivity().supportFragmentManager)

        // Launched in the view lifecycle scope, so the request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ProfileApi.getProfile(null)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    LoadingDialogFragment.dismiss(requireActivity().supportFragmentManager)
                }
                .catchApiError({
                    // On an API error only a toast is shown. setupTabs is never reached, so the
                    // pager keeps no adapter.
                    ToastHelper.show(it)
                })
                .collect {
                    // Cached before setupTabs so that getLotteryPage already returns this response
                    // when the pager creates its pages.
                    lotteryPage = it

                    // 列表非空时才显示开奖记录 Tab
                    val tabs = if (it.page.list.isNotEmpty()) {
                        listOf(
                            TabItem(
                                "tab_type_lottery_draw_record",
                                App.context.resources.getString(R.string.live_lottery_tab_title)
                            ),
                            TabItem(
                                "tab_type_lottery_winning_record",
                                App.context.resources.getString(R.string.initialize_live_lottery_list_title)
                            )
                        )
                    } else {
                        listOf(
                            TabItem(
                                "tab_type_lottery_winning_record",
                                App.context.resources.getString(R.string.initialize_live_lottery_list_title)
                            )
                        )
                    }
                    setupTabs(tabs)
                }
        }
    }

    private fun initInsets() {
        val window = requireActivity().window
        window.setWindowStyle(lightStatusBar = !ThemeUtils.isDarkMode(resources))
        ViewInsetsUtils.setInsetsListener(binding.root) { _, windowInsets ->
            val statuBarHeight = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            // Only the top padding changes, set to the status bar height even while the bar is
            // hidden; for example, a 72px bar gives 72px of top padding. The other sides keep
            // their current padding.
            binding.root.setPadding(binding.root.paddingLeft, statuBarHeight, binding.root.paddingRight, binding.root.paddingBottom)
            applyWindowInsets(windowInsets)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInsets()

        view.findViewById<View>(R.id.close_view).setOnClickListener {
            requireActivity().finish()
        }

        loadTabs()
    }

    override fun getLotteryPage(): LotteryPageResponse? {
        return lotteryPage
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; the others
     * stop at STARTED.
     */
    private class TabPagerAdapter(fm: FragmentManager, private val tabs: List<TabItem>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getItem(position: Int): Fragment {
            val key = tabs[position].key

            return when (key) {
                "tab_type_lottery_draw_record" -> {
                    InitializeLiveLotteryDrawRecordFragment.newInstance()
                }

                "tab_type_lottery_winning_record" -> {
                    InitializeLiveLotteryWinningRecordFragment.newInstance()
                }

                else -> {
                    // Any unknown key falls back to the winning-record page.
                    InitializeLiveLotteryWinningRecordFragment.newInstance()
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position].title
        }
    }

    companion object {
        /**
         * Opens this fragment through PageLauncher by class name, with a bundle from
         * BaseActivity.createBundle and no extra argument.
         */
        fun start(activity: Activity) {
            PageLauncher.launch(activity, InitializeLiveLotteryTabFragment::class.java.name, BaseActivity.createBundle(), null)
        }
    }
}
