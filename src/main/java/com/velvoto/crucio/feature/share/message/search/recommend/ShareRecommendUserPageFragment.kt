/*
 * Shows a paged list of recommended users and hands a tapped user to the activity-scoped share
 * view model. Paging data from the recommend view model is submitted to the adapter, and the
 * adapter's refresh load state switches the empty view between loading, error, empty and hidden.
 * Error events from the pager go through ApiErrorHandler and may show a toast. User changes from
 * the sync view model are written back into the pager's items, matched by uuid.
 */
package com.velvoto.crucio.feature.share.message.search.recommend

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentShareSearchListBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.share.message.ShareThreadMessageViewModel
import com.velvoto.crucio.feature.share.message.search.recommend.adapter.ShareRecommendUserAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.lifecycle.collectWithLifecycle
import unnamed.ToastUtils
import unnamed.UserBean
import unnamed.ViewUtils
import app.util2.viewBinding

class ShareRecommendUserPageFragment : BaseFragment(R.layout.fragment_share_search_list) {
    val binding by viewBinding(FragmentShareSearchListBinding::bind)

    private val shareThreadViewModel by activityViewModels<ShareThreadMessageViewModel>()
    private val userUpdateViewModel by viewModels<UserUpdateSyncViewModel>()
    private val recommendUserViewModel by viewModels<ShareRecommendUserViewModel>()

    /**
     * Because the share view model is scoped to the activity, the selected user is visible to
     * other fragments of that activity.
     */
    @JvmField internal val adapter = ShareRecommendUserAdapter { user ->
        shareThreadViewModel.setUser(user)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Padding the root by the bottom system inset keeps the last rows above the navigation
        // bar.
        ViewUtils.setInsetsListener(binding.root) { v, insets ->
            val navigationBarHeight = insets.systemWindowInsets.bottom
            v.updatePadding(bottom = navigationBarHeight)
        }

        binding.emptyView.apply {
            val builder = Builder()
            val emptyText = recommendUserViewModel.emptyText
            loadPage(R.drawable.ic_empty5_relation, emptyText)

            // From the empty view the whole list is reloaded with refresh, while the footer below
            // uses retry for the failed load only.
            setReconnectClickListener {
                this@ShareRecommendUserPageFragment.adapter.refresh()
            }

            builder.build(null)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = this@ShareRecommendUserPageFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter { this@ShareRecommendUserPageFragment.adapter.retry() }
            )
        }

        recommendUserViewModel.pagingData.collectWithLifecycle(viewLifecycleOwner) {
            adapter.submitData(it)
        }
        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) {
            when (val refreshLoadState = it.refresh) {
                is LoadState.Loading -> {
                    // The spinner shows only on an empty list, so a refresh over existing rows
                    // leaves them on screen.
                    if (adapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    val emptyViewVisible = adapter.itemCount == 0
                    // With rows on screen the message is blank and the view is not shown, e.g.
                    // itemCount 5 gives an empty message and false, while itemCount 0 gives the
                    // handler's message and true.
                    val message = if (emptyViewVisible) {
                        ApiErrorHandler.getErrorMessageFrom(refreshLoadState.error)
                    } else {
                        ""
                    }
                    binding.emptyView.showErrorMessage(message, emptyViewVisible)
                }

                is LoadState.NotLoading -> {
                    // After loading, an empty list shows the empty text from the view model;
                    // otherwise the empty view is hidden.
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
            }
        }
        recommendUserViewModel.pager.events
            .collectWithLifecycle(viewLifecycleOwner) { (errorState, retryCount) ->
                ApiErrorHandler.instance.handleError(errorState.error) { message ->
                    if (retryCount > 0) {
                        ToastUtils.showToast(message as String)
                    }
                }
            }

        // Replace updated users in the list, matched by uuid
        userUpdateViewModel.collectChangeWithLifecycle(this) { uuidMap ->
            recommendUserViewModel.pager.replaceItemsFromMap(uuidMap) { (it as? UserBean)?.uuid }
        }
    }

    companion object
}
