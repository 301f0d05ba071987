/*
 * Shows a paged, pull-to-refresh list backed by FollowAiCharacterPageViewModel, with a retry
 * footer and a full-page empty view. Paging data from the view model is submitted to the adapter.
 * The adapter's refresh load state then drives the refresh indicator and switches the empty view
 * between loading, error and empty. Pager events can surface errors as toasts. Follow changes from
 * AiCharacterFollowSyncViewModel are written into the already loaded items instead of reloading
 * the list.
 */
package com.velvoto.crucio.feature.profile.relation.ai_character

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.AiCharacterFollowSyncViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.relation.ai_character.adapter.FollowAiCharacterPageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle
import unnamed.InsetsApplier
import unnamed.createViewBinding
import unnamed.setInsetsListener
import unnamed.showToast
import unnamed.updateByFollowAiCharacters

class FollowAiCharacterPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by createViewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private val viewModel by viewModels<FollowAiCharacterPageViewModel>()
    private val syncViewModel by viewModels<AiCharacterFollowSyncViewModel>()
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { FollowAiCharacterPageAdapter() }
    private lateinit var refreshHelper: RefreshHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.refreshLayout.setInsetsListener(InsetsApplier(this, 14))

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            // Pull-to-refresh calls refresh on the adapter, so the list is reloaded through the
            // paging path.
            onRefreshListener = { adapter.refresh() }
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer shows append load state, and its retry button re-runs the failed page
            // load through the adapter.
            adapter = this@FollowAiCharacterPageFragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter { this@FollowAiCharacterPageFragment.adapter.retry() })
        }

        binding.emptyView.Builder().apply {
            setEmptyResource(R.drawable.ic_empty5_relation, R.string.empty_follow_text)
            // The empty view's reconnect action retries the last failed load rather than starting
            // a full refresh.
            binding.emptyView.reconnectClickListener = {
                adapter.retry()
            }
            build(null)
        }

        viewModel.pagingData.collectPagingData(viewLifecycleOwner, viewModel::pagingActive) {
            adapter.submitData(it)
        }

        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadState ->
            when (val refreshState = loadState.refresh) {
                is LoadState.Loading -> {
                    // The full-page loading view appears only for a first load into an empty list.
                    // During pull-to-refresh the swipe indicator already shows progress, and any
                    // existing items stay visible.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.refreshComplete()
                    // The message and the flag both depend on an empty list. With items already on
                    // screen, the message is blank and the flag is false.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) {
                            ApiErrorHandler.getErrorMessageFrom(refreshState.error)
                        } else {
                            ""
                        },
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.refreshComplete()
                    // After a successful load the empty state is shown only when zero items came
                    // back.
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }

        viewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) {
            // Each event is a pair of a load error and a count. A toast is shown only when the
            // count is above zero.
            ApiErrorHandler.instance.handleError(it.first.error) { error ->
                if (it.second > 0) {
                    showToast(error as String)
                }
            }
        }

        syncViewModel.flowWithLifecycleChange(viewLifecycleOwner) {
            // Follow changes are applied to the loaded items in place, which keeps the scroll
            // position and avoids a network reload.
            viewModel.pager.updateItems(it::updateByFollowAiCharacters)
        }
    }

    companion object
}
