/*
 * Shows a wallet screen whose pager holds a recharge page and, when allowed, a withdraw page. On
 * view creation it reads the requested tab index from its arguments, pads the root for the status
 * bar, wires the toolbar back button and the tab mediator, and then asks LiveApi for the live
 * balance. A balance result, or an API error caught by catchApiError, rebuilds the adapter from
 * hasBalance and selects the requested tab, clamped to the pages that exist. The Launcher
 * companion starts this fragment through ActivityLauncher and passes the index under
 * "bundle_type".
 */
package com.velvoto.crucio.live.payment

import unnamed.ActivityLauncher
import common.ClipboardUtils
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveWalletTabBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.payment.recharge.LiveWalletRechargeFragment
import com.velvoto.crucio.live.payment.withdrawal.LiveWalletWithdrawFragment
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import screen.isNightMode
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import screen.WindowUtils
import config.FeatureConfig
import li.etc.skycommons.view.setInsetsCallback as doOnWindowInsets
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.widget.TabLayoutMediator
import widget.TabTitleProvider

class LiveWalletTabFragment : BaseFragment(R.layout.fragment_live_wallet_tab) {
    private val binding: FragmentLiveWalletTabBinding by FragmentBindings.viewBinding(this) { root -> FragmentLiveWalletTabBinding.bind(root) }

    /**
     * Tab index asked for by the launcher; the default 0 selects the recharge page.
     */
    private var bundleType: Int = 0
    private var tabAdapter: TabAdapter? = null
    private val tabLayoutMediator = TabLayoutMediator()
    /**
     * Set by fetchTabData and read only when refreshTabs builds a new adapter; it stays false
     * until a positive balance arrives.
     */
    private var hasBalance: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one Launcher.launch writes.
        bundleType = requireArguments().getInt("bundle_type", 0)

        setupWindow()
        setupNavigation()
        loadTabs()
    }

    private fun setupWindow() {
        WindowUtils.setupSystemBars(requireActivity().window, isStatusBarColorLight = !isNightMode(resources))
        // Only the top padding is replaced, with the status bar height ignoring visibility, so the
        // padding stays even while the bar is hidden.
        binding.root.doOnWindowInsets { view, insets ->
            val statusInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            view.setPadding(view.paddingLeft, statusInsets.top, view.paddingRight, view.paddingBottom)
        }
    }

    private fun setupNavigation() {
        binding.toolbar.setNavigationOnClickListener { view -> navigateBack(view) }
        // The mediator is attached before any adapter exists; setTabs calls refresh after each
        // adapter swap so the tabs follow the new pages.
        tabLayoutMediator.attach(binding.tabLayout, binding.viewPager)
    }

    private fun navigateBack(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun loadTabs() {
        // A held adapter is reused without a network call; otherwise the balance is fetched first.
        val adapter = tabAdapter
        if (adapter != null) {
            setTabs(adapter)
        } else {
            fetchTabData()
        }
    }

    private fun fetchTabData() {
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and
        // binding is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.liveBalance("live")
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    // A failed request counts as no balance, so the recharge page still shows.
                    hasBalance = false
                    refreshTabs()
                }
                .collect { balance ->
                    hasBalance = balance > 0
                    refreshTabs()
                }
        }
    }

    private fun refreshTabs() {
        // A new adapter is built each time so its page count reflects the latest hasBalance;
        // bundleType is the index to select.
        setTabs(TabAdapter(this, hasBalance), bundleType)
    }

    fun setTabs(tabAdapter: TabAdapter, initialIndex: Int? = 0) {
        binding.viewPager.adapter = tabAdapter
        tabLayoutMediator.refresh()

        // The tab strip is hidden when there is only one page.
        binding.tabLayout.isVisible = tabAdapter.itemCount > 1
        // Example: bundleType 1 with no balance gives itemCount 1, so min(0, max(0, 1)) is 0 and
        // recharge is selected; a null or negative index also gives 0.
        val index = min(
            tabAdapter.itemCount - 1,
            max(0, initialIndex ?: 0)
        )
        binding.viewPager.currentItem = index
    }

    companion object Launcher {
        fun launch(context: Context, currentIndex: Int) {
            ActivityLauncher.startFragment(context, LiveWalletTabFragment::class.java.getName(),
                BaseActivity.buildActivityBundle(),
                Bundle().apply {
                    putInt("bundle_type", currentIndex)
                })
        }
    }

    class TabAdapter(fragment: Fragment, private val hasBalance: Boolean) : FragmentStateAdapter(fragment),
        TabTitleProvider {
        /**
         * The block list check comes before the balance, so a match shows only recharge even when
         * a balance exists.
         */
        override fun getItemCount(): Int {
            // 命中配置列表时，只展示充值
            return if (FeatureConfig.getWithdrawBlockList().contains(ClipboardUtils.getCurrentValue())) {
                1
            } else {
                // 有余额，展示充值和提现
                if (hasBalance) 2
                // 无余额，只展示充值
                else 1
            }
        }

        override fun getPageTitle(position: Int): String {
            // Position 0 is recharge and any other position is withdraw, in the same order as
            // createFragment.
            return if (position == 0) {
                App.context.getString(R.string.live_wallet_tab_recharge_title)
            } else {
                App.context.getString(R.string.live_wallet_tab_withdraw_title)
            }
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                LiveWalletRechargeFragment()
            } else {
                LiveWalletWithdrawFragment()
            }
        }
    }
}
