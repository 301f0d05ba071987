/*
 * Shows a lottery screen with tabs. When the view is created it shows a loading dialog and fetches
 * lottery info. The result is kept for child pages through LotteryDrawRecordHost. It then decides
 * the tabs: draw record plus winning record when the info lists any lottery uuids, otherwise
 * winning record alone. The root's top padding follows the status-bar inset, and the pending fetch
 * is disposed with the view.
 */
package com.velvoto.crucio.ui.live.lottery

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import model.LotteryInfo
import unnamed.FragmentLauncher
import common.ToastUtil2
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveLotteryTabBinding
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.live.lottery.drawrecord.LiveLotteryDrawRecordFragment
import com.velvoto.crucio.ui.live.lottery.winningrecord.LiveLotteryWinningRecordFragment
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.rx.RxSchedulers
import errors.RxErrorConsumers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import host.LotteryDrawRecordHost
import unnamed.DimenUtils as ThemeUtils
import li.etc.skycommons.os.ViewBindingUtils
import li.etc.skycommons.os.setupStatusBar
import li.etc.skycommons.view.ViewUtils
import tab.TabItem
import windowinsets.dispatchWindowInsets

class LiveLotteryTabFragment : BaseFragment(R.layout.fragment_live_lottery_tab), LotteryDrawRecordHost {
    private val bindingDelegate = ViewBindingUtils.viewBinding(this, FragmentLiveLotteryTabBinding::bind)
    private val binding: FragmentLiveLotteryTabBinding by bindingDelegate

    /**
     * Holds the single fetch so that onDestroyView can cancel it.
     */
    private var subscription: Disposable? = null
    /**
     * Stays null until the fetch succeeds. It is also null after a failed fetch.
     */
    private var lotteryInfo: LotteryInfo? = null

    /**
     * Each TabItem type string maps to a new page fragment, and unknown types fall back to winning
     * record. Only the visible page is resumed.
     */
    class TabPagerAdapter(fm: FragmentManager, val list: List<TabItem>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int) = when (list[position].type) {
            "tab_type_lottery_draw_record" -> LiveLotteryDrawRecordFragment.newInstance()
            "tab_type_lottery_winning_record" -> LiveLotteryWinningRecordFragment.newInstance()
            else -> {
                LiveLotteryWinningRecordFragment.newInstance()
            }
        }

        override fun getCount() = list.size

        override fun getPageTitle(position: Int) = list[position].name
    }

    private fun setupTabs(tabList: List<TabItem>) {
        // The child fragment manager ties the pages to this fragment. The tab layout is linked
        // after the adapter is set so it can read titles from getPageTitle.
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager, tabList)
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    override fun getCurrentLotteryInfo(): LotteryInfo? {
        return lotteryInfo
    }

    private fun loadLotteryInfo() {
        // The dialog is shown before subscribing. doFinally dismisses it on success, on error or
        // on dispose.
        LoadingDialogFragment.newInstance().showDialog(requireActivity().supportFragmentManager)

        subscription = ProfileApi.fetchLotteryInfo(null)
            .compose { RxSchedulers.schedule(it) }
            .doFinally { LoadingDialogFragment.dismissDialog(requireActivity().supportFragmentManager) }
            .subscribeBy(
                onError = RxErrorConsumers.create { ToastUtil2.show(it) },
                onSuccess = { lotteryInfo ->
                    this.lotteryInfo = lotteryInfo
                    val lotteryUuids = lotteryInfo.lotteryUuids.list
                    val tabs = if (lotteryUuids.isNotEmpty()) {
                        // With one or more uuids both tabs appear, with the draw record tab first.
                        listOf(
                            TabItem("tab_type_lottery_draw_record", App.getContext().getString(R.string.live_lottery_tab_name_draw_record)),
                            TabItem("tab_type_lottery_winning_record", App.getContext().getString(R.string.live_lottery_tab_name_winning_record))
                        )
                    } else {
                        // With no uuids only the winning record tab is built.
                        listOf(
                            TabItem("tab_type_lottery_winning_record", App.getContext().getString(R.string.live_lottery_tab_name_winning_record))
                        )
                    }
                    setupTabs(tabs)
                }
            )
    }

    private fun setupWindowInsets() {
        // A light status bar is requested only outside dark mode.
        requireActivity().window.setupStatusBar(lightStatusBar = !ThemeUtils.isDarkMode(resources))
        val root = binding.root
        // Only the top padding changes, and it becomes the status-bar height. Ignoring visibility
        // keeps the padding even while the bar is hidden.
        ViewUtils.setOnApplyWindowInsets(root) { _: View, insets: WindowInsetsCompat ->
            binding.root.setPadding(
                binding.root.paddingLeft,
                insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top,
                binding.root.paddingRight,
                binding.root.paddingBottom
            )
            // Hands the same insets on, so views below still receive them.
            dispatchWindowInsets(insets)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a fetch still in progress so that its callbacks do not touch the destroyed
        // view's binding.
        subscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        // Back closes the whole host activity, not just this fragment.
        view.findViewById<View>(R.id.back_view).setOnClickListener { requireActivity().finish() }
        loadLotteryInfo()
    }

    companion object {
        /**
         * Opens this screen by class name through FragmentLauncher, using a bundle from
         * BaseActivity.createBundle.
         */
        fun start(activity: Activity) {
            FragmentLauncher.start(
                activity,
                LiveLotteryTabFragment::class.java.name,
                BaseActivity.createBundle(),
                null
            )
        }
    }
}
