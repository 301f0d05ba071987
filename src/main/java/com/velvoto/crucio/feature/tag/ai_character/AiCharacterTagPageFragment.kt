/*
 * Shows a paged two-column staggered grid of AI characters for one tag, with pull-to-refresh and
 * an empty/error view. Paged data flows from the view model's pagingFlowState into the adapter,
 * and the adapter's refresh load state then drives both the refresh indicator and the empty view.
 * A reload can come from pull-to-refresh, from the empty view's reconnect button, or from a
 * REFRESH_ALL event on the activity-scoped view model. Errors from the pager's event stream become
 * toasts.
 */
package com.velvoto.crucio.feature.tag.ai_character

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexAdapter
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle as collectIn
import li.etc.lifecycle.collectWithLifecycleState
import unnamed.ParamsBuilder
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.WindowInsetsDispatcher
import unnamed.createViewBinding

class AiCharacterTagPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding: FragmentRefreshRecyclerViewBinding by createViewBinding(this, FragmentRefreshRecyclerViewBinding::bind)
    private lateinit var refreshHelper: RefreshHelper
    private val viewModel: AiCharacterTagPageViewModel by viewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()

    private val spanCount = 2
    /**
     * Created on first use on the main thread, so viewModel.tag is read then and the prefix plus
     * that tag are fixed for the adapter's lifetime.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AiCharacterIndexAdapter(ParamsBuilder("标签详情页_" + viewModel.tag))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils2.setInsetsListener(binding.root, WindowInsetsDispatcher(this, 18.toByte()))

        refreshHelper = RefreshHelper(binding.root).apply {
            onRefreshListener = {
                viewModel.reload()
            }
        }

        binding.emptyView.Builder().setReconnectClickListener {
            viewModel.reload()
        }.build(null)

        binding.recyclerView.run {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
            // The footer's retry hands back to the same paging adapter, so a failed append is
            // retried without reloading the whole list.
            adapter = this@AiCharacterTagPageFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter {
                    this@AiCharacterTagPageFragment.adapter.retry()
                }
            )
        }

        // Collected while the view is at least CREATED, so the event is handled even when the page
        // is not resumed.
        activityViewModel.pagingEvent.collectWithLifecycleState(viewLifecycleOwner, Lifecycle.State.CREATED) { event ->
            if (event != BaseActivityViewModel.PagingEvent.REFRESH_ALL) {
                return@collectWithLifecycleState
            }

            binding.recyclerView.smoothScrollToPosition(0)
            viewModel.reload()
        }

        viewModel.pagingFlowState.collectPaging(viewLifecycleOwner, viewModel::pagingActive) {
            adapter.submitData(it)
        }

        adapter.loadStateFlow.collectIn(viewLifecycleOwner) { states ->
            when (val state = states.refresh) {
                is LoadState.Loading -> {
                    // The full-page loading view shows only for a first load with no items. During
                    // a pull-to-refresh, the refresh indicator already shows progress.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()

                    // An error message is built only when the list is empty. If items are still
                    // shown, the message is blank and the second argument is false.
                    val message = if (adapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(state.error)
                    } else {
                        ""
                    }
                    binding.emptyView.showError(message, adapter.itemCount == 0)
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // For example, a finished load with zero items shows the empty state, and any
                    // items hide the view.
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
            }
        }

        // A toast is shown only when the event's count is above zero.
        viewModel.skyPager.events.collectIn(viewLifecycleOwner) { (error, count) ->
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (count > 0) {
                    ToastUtils.showToast(message as String)
                }
            }
        }
    }

    companion object
}
