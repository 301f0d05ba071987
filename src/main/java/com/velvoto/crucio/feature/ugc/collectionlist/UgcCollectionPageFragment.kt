/*
 * Shows a pull-to-refresh, paged list of UGC collections. The page view model's pager feeds the
 * adapter. The adapter's refresh load state then ends the pull-to-refresh indicator and switches
 * the empty view between loading, reconnect and empty. Pager error events become toasts only while
 * rows are visible. A publish action refreshes the pager, and deletion-sync events remove matching
 * rows by collection uuid.
 */
package com.velvoto.crucio.feature.ugc.collectionlist

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.UgcCollectionDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.UgcCollectionPublishActionViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.ugc.collectionlist.adapter.UgcCollectionPage2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle
import unnamed.ToastUtils
import unnamed.dp
import unnamed.setInsetsListener
import unnamed.InsetsDispatcher
import unnamed.MultiActionLambda2
import unnamed.UgcCompositeItem
import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import app.util2.viewBinding

class UgcCollectionPageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {

    val binding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)
    private lateinit var refreshHelper: RefreshHelper
    private val pageViewModel: UgcCollectionPageViewModel by viewModels()
    private val publishViewModel: UgcCollectionPublishActionViewModel by viewModels()
    private val deletedSyncViewModel: UgcCollectionDeletedSyncViewModel by viewModels()

    // A tapped collection opens its detail screen (the regular one, or the AI one for an AI collection).
    private val pageAdapter = UgcCollectionPage2Adapter(true, MultiActionLambda2(this, 4) as (UgcCompositeItem) -> Unit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setInsetsListener(InsetsDispatcher(this, 8))

        // The load-state collector below calls this helper, so it must be assigned before that
        // collector starts.
        refreshHelper = RefreshHelper(binding.root).apply {
            onRefreshListener = {
                pageViewModel.pager.refresh()
            }
        }

        // 空页面
        binding.emptyView.Builder().apply {
            setEmptyLayout(R.layout.layout_empty_product)
            setReconnectClickListener {
                pageViewModel.pager.retry()
            }
        }.build(null)

        // 列表页面
        binding.recyclerView.apply {
            setPadding(paddingLeft, 5.dp, paddingRight, paddingBottom)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer retries through the adapter. The empty view's reconnect button retries
            // through the pager instead.
            adapter = pageAdapter.withLoadStateFooter(PagingFooterLoadStateAdapter {
                pageAdapter.retry()
            })
        }

        // 数据
        pageViewModel.pagingFlow.collectPagingData(viewLifecycleOwner, pageViewModel::pagingActive) {
            pageAdapter.submitData(it)
        }

        pageAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { states ->
            when (val state = states.refresh) {
                is LoadState.Error -> {
                    refreshHelper.refreshComplete()
                    // With no rows the error text fills the page. For example, a failed first load
                    // with 0 items shows the API error message and a full reconnect view. A failed
                    // refresh over 20 loaded rows passes an empty message and false.
                    val errorMessage = if (pageAdapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(state.error)
                    } else {
                        ""
                    }
                    binding.emptyView.showReconnect(errorMessage, pageAdapter.itemCount == 0)
                }

                is LoadState.Loading -> {
                    // The full-page spinner is skipped when a user pull is already showing its own
                    // indicator, or when rows are already on screen.
                    if (pageAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.NotLoading -> {
                    refreshHelper.refreshComplete()
                    binding.emptyView.showEmptyOrHidden(pageAdapter.itemCount == 0)
                }
            }
        }

        pageViewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) { (event, itemCount) ->
            ApiErrorHandler.instance.handleError(event.error) {
                // The toast appears only when items exist. An empty list already shows the error
                // through the empty view above.
                if (itemCount > 0) {
                    ToastUtils.showToast(it as String)
                }
            }
        }

        ActionObserverViewModel.observe(publishViewModel, viewLifecycleOwner) {
            // Any observed publish action reloads the whole list from the first page.
            pageViewModel.pager.refresh()
        }

        deletedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) {
            // Rows are matched on the collection uuid. Rows that are not UgcCompositeItem, or that
            // lack a collection, produce a null key.
            pageViewModel.pager.removeItemsByKeys(it.keys) { item -> (item as? UgcCompositeItem)?.ugcComposite?.ugcCollection?.uuid }
        }
    }

    companion object
}
