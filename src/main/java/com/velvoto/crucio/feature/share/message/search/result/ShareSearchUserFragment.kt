/*
 * Shows paged user search results in a list and keeps a placeholder view in step with their load
 * state. The search view model is scoped to this fragment, while the thread message view model is
 * shared with the hosting activity. Paging data from the search view model goes into the adapter.
 * The adapter's refresh state then drives the placeholder, which shows loading, an error or an
 * empty result. Separate load errors become toasts, and user-update sync events patch matching
 * rows in the search pager.
 */
package com.velvoto.crucio.feature.share.message.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentShareSearchListBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.share.message.ShareThreadMessageViewModel
import com.velvoto.crucio.feature.share.message.search.result.adapter.ShareSearchResultAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.lifecycle.LifecycleFlows
import unnamed.CallbackDispatcher
import unnamed.ConsumeTouchListener
import unnamed.DispatchFunction1
import unnamed.InsetsApplyFunction
import unnamed.ShareSearchUserAction
import unnamed.ToastUtils
import unnamed.setInsetsListener
import unnamed.UserBean
import androidx.lifecycle.ViewModelProvider
import unnamed.createViewBinding

class ShareSearchUserFragment : BaseFragment(R.layout.fragment_share_search_list) {
    /**
     * Scoped to this fragment, so each fragment instance gets its own search state, built by the
     * given factory producer.
     */
    private val searchViewModel by viewModels<ShareSearchUserViewModel>(
        ownerProducer = { this },
        factoryProducer = ShareSearchUserAction(this, 0) as () -> ViewModelProvider.Factory
    )

    /**
     * Obtained from the activity's store, so the same instance is shared with other fragments of
     * the hosting activity.
     */
    val shareThreadViewModel by activityViewModels<ShareThreadMessageViewModel>()
    private val userUpdateViewModel by viewModels<UserUpdateSyncViewModel>()

    val binding by createViewBinding(FragmentShareSearchListBinding::bind)

    /**
     * Created with the fragment rather than the view, so the adapter and its loaded pages persist
     * across view recreation.
     */
    val resultAdapter = ShareSearchResultAdapter(CallbackDispatcher(this, 17) as (UserBean) -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = super.onCreateView(inflater, container, savedInstanceState)
        contentView?.setOnTouchListener(ConsumeTouchListener(15))
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.setInsetsListener(InsetsApplyFunction(this, 20))
        binding.emptyView.Builder().setEmptyContent(R.drawable.ic_empty5_search, R.string.empty_search_user_text).setReconnectClickListener(ShareSearchUserAction(this, 1)).build(null)

        binding.recyclerView.let { recyclerView ->
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
            // The footer shows append load state below the results, and its retry callback comes
            // from the same action class.
            recyclerView.adapter = resultAdapter.withLoadStateFooter(PagingFooterLoadStateAdapter(retry = ShareSearchUserAction(this, 2) as () -> Unit))
        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        LifecycleFlows.collectWithLifecycle(searchViewModel.pagingDataFlow, viewLifecycleOwner) { resultAdapter.submitData(it) }

        LifecycleFlows.collectWithLifecycle(resultAdapter.loadStateFlow, viewLifecycleOwner) { state ->
            when (state.refresh) {
                is LoadState.Loading -> {
                    // The loader shows only on an empty list, so a refresh over existing rows
                    // leaves them visible.
                    if (resultAdapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.Error -> {
                    val error = state.refresh.error
                    // With zero items, the mapped error message is passed with true; with rows
                    // present, an empty message and false are passed instead.
                    binding.emptyView.showErrorMessage(
                        if (resultAdapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(error) else "",
                        resultAdapter.itemCount == 0
                    )
                }
                is LoadState.NotLoading -> {
                    // Refresh finished: the empty state applies only when no items were loaded.
                    binding.emptyView.updateEmptyState(resultAdapter.itemCount == 0)
                }
            }
        }
        // A toast appears only when the paired count is above zero.
        LifecycleFlows.collectWithLifecycle(searchViewModel.loadErrorFlow, viewLifecycleOwner) { (error, count) ->
            ApiErrorHandler.instance.handleError(error.error) { content ->
                if (count > 0) {
                    ToastUtils.showToast(content as String)
                }
            }
        }
        // The pager is nullable, so changes that arrive before it exists are dropped.
        SyncObserverViewModel.collectChangeWithLifecycle(userUpdateViewModel, this) { map ->
            searchViewModel.pager?.replaceItemsFromMap(map, DispatchFunction1(13) as (Any) -> String?)
        }
    }

}
