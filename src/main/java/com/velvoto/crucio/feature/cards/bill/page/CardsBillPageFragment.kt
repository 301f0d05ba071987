/*
 * Shows one paged list of bill entries with pull-to-refresh, a retry footer and an empty view that
 * switches between loading, error and empty states. The view model's paging flow feeds the
 * adapter, and the adapter's load state then drives both the refresh indicator and the empty view.
 * Pager error events are shown separately as toasts. The pull gesture's finish callback and the
 * empty view's reconnect action both call the view model's refresh, while the footer calls its
 * retry.
 */
package com.velvoto.crucio.feature.cards.bill.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentCardsBillBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.cards.bill.page.adapter.CardsBillPageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import app.lifecycle.collectLatestWithLifecycle
import unnamed.ToastUtils
import unnamed.WindowInsetsHandler
import unnamed.createViewBinding
import unnamed.setInsetsListener

internal class CardsBillPageFragment : BaseFragment(R.layout.fragment_cards_bill) {

    val binding by createViewBinding(FragmentCardsBillBinding::bind)
    val viewModel by viewModels<CardsBillPageViewModel>()
    private lateinit var refreshHelper: RefreshHelper
    private val adapter = CardsBillPageAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setInsetsListener(WindowInsetsHandler(this, 16))

        // Assigned before the load-state collector below starts, because that collector reads
        // refreshHelper and a lateinit read before assignment would throw.
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onFinish = { viewModel.refresh() }
        }

        binding.emptyView.apply {
            val config = Config()
            reconnectClickListener = { viewModel.refresh() }
            config.bindDataSource(null)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Turning off change animations makes updated rows redraw in place instead of
                // cross-fading.
                supportsChangeAnimations = false
            }
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())

            val footerAdapter = PagingFooterLoadStateAdapter(
                retry = { viewModel.retry() }
            )
            // withLoadStateFooter wraps the adapter so the footer follows the append load state
            // and sits after the last item.
            adapter = this@CardsBillPageFragment.adapter.withLoadStateFooter(footerAdapter)
        }

        viewModel.pagingFlow.collectPaging(viewLifecycleOwner, viewModel::pagingActive) { pageData ->
            adapter.applyLoadState(pageData)
        }

        adapter.state.collectLatestWithLifecycle(viewLifecycleOwner) { state ->
            when (val refresh = state.refresh) {
                is LoadState.Loading -> {
                    // The empty view's spinner appears only when there is nothing to show and no
                    // pull-refresh spinner is running. For example, a pull-refresh over 20 loaded
                    // rows leaves the empty view untouched.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // With rows present, this passes an empty message and false, so the message is
                    // only shown over an empty list.
                    binding.emptyView.showErrorMessage(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refresh.error) else "",
                        adapter.itemCount == 0
                    )
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // The empty state appears only when the refresh finished with zero items.
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
            }
        }

        viewModel.pager.events.collectLatestWithLifecycle(viewLifecycleOwner) { (error, count) ->
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (count > 0) {
                    // A toast appears only when the event's count is above zero.
                    ToastUtils.showToast(message as String)
                }
            }
        }
    }

    companion object {
        fun newInstance(type: String): CardsBillPageFragment {
            val fragment = CardsBillPageFragment()
            // The type is stored under "bundle_type" in the arguments, so it is kept when the
            // system recreates the fragment.
            fragment.arguments = Bundle().apply {
                putString("bundle_type", type)
            }
            return fragment
        }
    }
}
