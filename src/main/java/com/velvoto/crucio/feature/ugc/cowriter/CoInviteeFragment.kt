/*
 * Shows a paged list of users who can be invited as co-writers, in an activity opened through the
 * companion's start. The page view model supplies the pages and takes invites from the adapter.
 * The user-sync view model sends changed users, which are merged into items already loaded. The
 * search panel view model opens the search panel, and the search button is hidden while the panel
 * shows. The adapter's refresh load state drives the empty view and the pull-to-refresh indicator,
 * while pager error events become toasts only once items exist.
 */
package com.velvoto.crucio.feature.ugc.cowriter

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentUgcCoinviteeBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.search.common.SearchPanelDisplayViewModel
import com.velvoto.crucio.feature.ugc.cowriter.adapter.CoInvitee2Adapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.observeWithLifecycle
import unnamed.ActivityLauncher
import unnamed.CoInviteeComposite
import unnamed.ToastUtils
import unnamed.UserBean
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.setInsetsListener

class CoInviteeFragment : BaseFragment(R.layout.fragment_ugc_coinvitee) {
    private val userUpdateViewModel by viewModels<UserUpdateSyncViewModel>()
    private val searchPanelViewModel by viewModels<SearchPanelDisplayViewModel>()
    @PublishedApi internal val pageViewModel by viewModels<CoInviteePageViewModel>()

    val binding by createViewBinding(FragmentUgcCoinviteeBinding::bind)

    /**
     * The invite button's user uuid goes to the page view model, which sends the invite; the
     * adapter only renders the list.
     */
    @JvmField internal val adapter = CoInvitee2Adapter { pageViewModel.inviteWriter(it) }
    private lateinit var refreshHelper: RefreshHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        binding.root.setInsetsListener { windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Edge-to-edge drawing is on, so the root is padded by the system bar insets to keep
            // the list clear of the status and navigation bars.
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            // Pull-to-refresh reloads the paging data from the start; the load-state collector
            // below stops the indicator once the refresh ends or fails.
            onRefreshListener = { adapter.refresh() }
        }

        binding.closeView.setOnClickListener { requireActivity().finish() }
        binding.searchView.setOnClickListener { searchPanelViewModel.toggleDisplay(true) }

        binding.emptyView.Builder()
            .setReconnectClickListener { adapter.refresh() }
            .build(null)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer shows the append load state, and its retry button retries only the failed
            // page load.
            adapter = this@CoInviteeFragment.adapter.withLoadStateFooter(PagingFooterLoadStateAdapter { this@CoInviteeFragment.adapter.retry() })
        }

        pageViewModel.sharedPages.collectWithLifecycle(viewLifecycleOwner) { adapter.submitData(it) }

        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) {
            when (val state = it.refresh) {
                is LoadState.Loading -> if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                    binding.emptyView.showLoading()
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmpty(adapter.itemCount == 0)
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    val isEmpty = adapter.itemCount == 0
                    // A message is built only when nothing is loaded; with items on screen, a
                    // blank message and isEmpty false keep the list visible, and the toast below
                    // reports the error.
                    val error = if (adapter.itemCount == 0) {
                        ApiErrorHandler.getErrorMessageFrom(state.error)
                    } else {
                        ""
                    }
                    binding.emptyView.showError(error, isEmpty)
                }
            }
        }

        // Toast load errors only when some items were already loaded
        pageViewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) { (error, loadedCount) ->
            ApiErrorHandler.instance.handleError(error.error) {
                // With loadedCount 0 the empty view already shows the message, so no toast is
                // shown.
                if (loadedCount > 0) {
                    ToastUtils.showToast(it as String)
                }
            }
        }

        // Items are matched by their user's uuid, and a match is rebuilt with copy so that only
        // the user field changes.
        userUpdateViewModel.collectChangeWithLifecycle(this) { users ->
            pageViewModel.pager.mergeItemsFromMap(users, { item -> (item as CoInviteeComposite).user.uuid }, { user, item -> (item as CoInviteeComposite).copy(user = user as UserBean) })
        }

        searchPanelViewModel.displayState.observeWithLifecycle(viewLifecycleOwner) { displayed ->
            binding.searchView.isVisible = !displayed
        }
    }

    companion object Starter {
        /**
         * Launches the host activity by this fragment's class name, with default activity args and
         * fragment args built by CoInviteePageViewModel.createBundle from the collection and
         * author uuids.
         */
        fun start(
            context: Context,
            collectionUuid: String,
            authorUuid: String
        ) {
            val clazz = CoInviteeFragment::class.java.name

            val activityArgs = BaseActivity.createDefaultArgs()

            val fragmentArgs = CoInviteePageViewModel.createBundle(collectionUuid, authorUuid)

            ActivityLauncher.launch(context, clazz, activityArgs, fragmentArgs)
        }
    }
}
