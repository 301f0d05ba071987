/*
 * Shows a paged list of products in a pull-to-refresh RecyclerView, with a loading, empty or error
 * view when there is nothing to show and a footer for further pages. Data goes from the view
 * model's paging flow into the adapter. The adapter's load states then drive the refresh indicator
 * and the empty view, while pager events produce error toasts. RefreshHelper and the adapter are
 * set up before the collectors start, because the collectors use both.
 */
package com.velvoto.crucio.feature.storylist.product.self

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.storylist.product.self.adapter.SelfProductPage2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle as collectIn
import unnamed.CallbackDispatcher
import unnamed.DimenUtils
import unnamed.MenuItemInfo
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.createViewBinding
import unnamed.scrollToStart

class SelfProductPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by createViewBinding(FragmentRefreshRecyclerViewBinding::bind)
    val viewModel: SelfProductPageViewModel by viewModels()
    /**
     * Assigned in onViewCreated before any collector starts, because the load-state collector
     * calls isRefreshing and finish on it.
     */
    private lateinit var refreshHelper: RefreshHelper

    val adapter = SelfProductPage2Adapter(CallbackDispatcher(this, 11) as (List<MenuItemInfo>) -> Unit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置沉侵式状态栏
        ViewUtils2.setInsetsListener(binding.root) { _, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Each time insets are dispatched, all four paddings are replaced: the top becomes the
            // status-bar height and the sides and bottom become 0.
            binding.recyclerView.setPadding(0, statusBar.top, 0, 0)
            false
        }
        // 初始化RefreshHelper
        refreshHelper = RefreshHelper(binding.root)
        refreshHelper.setOnRefreshListener {
            // A pull reloads the list from its first page through the paging adapter.
            adapter.refresh()
        }
        // 初始化EmptyView
        binding.emptyView.Config().apply {
            setEmptyLayout(R.layout.layout_empty_product)
            binding.emptyView.reconnectClickListener = {
                adapter.refresh()
            }
            bind(null)
        }
        // 初始化RecyclerView
        binding.recyclerView.apply {
            val paddingPx = DimenUtils.dpToPx(5)
            setPadding(paddingLeft, paddingPx, paddingRight, paddingBottom)
            (this.itemAnimator as? SimpleItemAnimator)?.apply {
                // Without change animations, an item updated in place is redrawn directly instead
                // of cross-fading.
                supportsChangeAnimations = false
            }
            val footerAdapter = PagingFooterLoadStateAdapter {
                this@SelfProductPageFragment.adapter.retry()
            }
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer shows the append load state, and its retry action asks the adapter to
            // repeat the failed load.
            adapter = this@SelfProductPageFragment.adapter.withLoadStateFooter(footerAdapter)
        }
        // 监听 PagingData 更新
        viewModel.pagingFlow.collectPagingData(viewLifecycleOwner, viewModel::pagingActive) {
            adapter.applyLoadState(it) {
                // 滚动到顶部
                if (viewModel.sticky) {
                    binding.recyclerView.post {
                        binding.recyclerView.scrollToStart()
                    }
                    viewModel.sticky = false
                }
            }
        }
        // 监听加载状态
        adapter.loadStateFlow.collectIn(viewLifecycleOwner) { combinedLoadStates ->
            when (combinedLoadStates.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loading view appears only when the list is empty and no pull
                    // is in progress, since a pull already shows its own indicator.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finish()
                    // For example, zero items shows the empty layout, while one or more hides it.
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }

                is LoadState.Error -> {
                    refreshHelper.finish()
                    val refreshState = combinedLoadStates.refresh
                    // The error text is built only when no items are shown. When old items are
                    // still listed, an empty string is passed together with false.
                    val emptyTips = if (adapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(refreshState.error)
                    } else {
                        ""
                    }
                    binding.emptyView.showErrorMessage(emptyTips, adapter.itemCount == 0)
                }
            }
        }
        // 监听错误
        viewModel.pager.events.collectIn(viewLifecycleOwner) { (errorState, notifyCode) ->
            ApiErrorHandler.instance.handleError(errorState.error) { errorMessage ->
                if (notifyCode > 0) {
                    ToastUtils.showToast(errorMessage as String)
                }
            }
        }
    }

    companion object
}
