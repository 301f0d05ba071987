package com.velvoto.crucio.feature.profile.relation.tag

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.relation.tag.adapter.FollowTagPageAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle
import unnamed.createViewBinding

/**
 * The tags tab of a user's follow list (FollowTabFragment page 3): the tags the user of the
 * "bundle_uuid" argument subscribes to, paged by FollowTagPageViewModel, in the same list frame as
 * the other follow tabs (pull to refresh, footer retry, empty and error states).
 */
class FollowTagPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by createViewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private val viewModel by viewModels<FollowTagPageViewModel>()
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { FollowTagPageAdapter() }
    private lateinit var refreshHelper: RefreshHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onRefreshListener = { adapter.refresh() }
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = this@FollowTagPageFragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter { this@FollowTagPageFragment.adapter.retry() })
        }

        binding.emptyView.Builder().apply {
            setEmptyResource(R.drawable.ic_empty5_relation, R.string.empty_follow_text)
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
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.refreshComplete()
                    // Rows already shown stay visible: the error page only replaces an empty list.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refreshState.error) else "",
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.refreshComplete()
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
            }
        }
    }

    companion object
}
