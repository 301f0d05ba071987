/*
 * Shows a paged list of users tied to one user, with pull-to-refresh, an optional toolbar, a
 * search entry and a shared empty, loading and error view. onViewCreated sends the view model's
 * paging flow into the adapter, then watches the adapter's load states to drive the refresh
 * indicator and the empty view. Pager error events can become toasts, user changes from
 * UserUpdateSyncViewModel are merged into loaded rows by uuid, and the search panel's display
 * state hides the list. The companion start opens the page with a user uuid, relation type 1 and
 * the toolbar turned on.
 */
package com.velvoto.crucio.feature.profile.relation.user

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
import app.lanravel.skypaging.collectPaging
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentFollowPageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.relation.user.adapter.FollowUser2PageAdapter
import com.velvoto.crucio.feature.search.common.SearchPanelDisplayViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.flow.FlowCollector
import li.etc.lifecycle.collectWithLifecycle
import unnamed.FragmentLauncher
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.doOnApplyWindowInsets
import unnamed.showToast
import unnamed.UserBean

class FollowUserPageFragment : BaseFragment(R.layout.fragment_follow_page) {
    val binding by createViewBinding(FragmentFollowPageBinding::bind)
    val viewModel by viewModels<FollowUserPageViewModel>()
    private val userViewModel by viewModels<UserUpdateSyncViewModel>()
    private val searchViewModel by viewModels<SearchPanelDisplayViewModel>()
    private lateinit var refreshHelper: RefreshHelper
    private val followAdapter = FollowUser2PageAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Edge-to-edge is enabled only with the toolbar, but the insets listener below pads the
        // list in both cases.
        if (viewModel.showToolbar) {
            requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        }
        binding.rootView.doOnApplyWindowInsets { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The system bar height goes on the bottom padding so the last rows and the load
            // footer are not drawn under the navigation bar.
            binding.recyclerView.updatePadding(bottom = systemBars.bottom)
        }

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            // A pull restarts paging from the first page; the spinner is stopped later by the
            // load-state collector on Error or NotLoading.
            refreshListener = { followAdapter.refresh() }
        }

        binding.toolbar.apply {
            isVisible = viewModel.showToolbar
            setNavigationIcon(com.velvoto.theme.R.drawable.ic_theme_arrow_back)
            setNavigationOnClickListener {
                requireActivity().finish()
            }

            val currentUserUUid = viewModel.userUuid
            // The title is one of four strings: own list or another user's, then relationType 0 or
            // any other value, so start's value 1 gives the fans titles.
            if (currentUserUUid == AuthStore.getInstance().getUserId()) {
                title = requireContext().getString(
                    if (viewModel.relationType == 0) {
                        R.string.follow_self_title
                    } else {
                        R.string.fans_self_title
                    }
                )
            } else {
                title = requireContext().getString(
                    if (viewModel.relationType == 0) {
                        R.string.follow_others_title
                    } else {
                        R.string.fans_others_title
                    }
                )
            }
        }

        binding.searchView.apply {
            // Search is offered only when the page belongs to the signed-in user.
            isVisible = viewModel.userUuid == AuthStore.getInstance().getUserId()
            setOnClickListener {
                searchViewModel.toggleDisplay(true)
            }
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer shows the append load state, and its retry re-runs the failed page load.
            adapter = followAdapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(retry = { followAdapter.retry() })
            )
        }

        val emptyBuilder = binding.emptyView.Builder()
        binding.emptyView.loadPage(
            com.velvoto.crucio.R.drawable.ic_empty5_relation,
            viewModel.emptyText
        )
        binding.emptyView.reconnectClickListener = { followAdapter.refresh() }
        emptyBuilder.build(null)

        viewModel.pagingFlow.collectPaging(viewLifecycleOwner, viewModel::pagingActive) {
            followAdapter.submitData(it)
        }

        followAdapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) {
            when (val refreshState = it.refresh) {
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // Message and full-page error are used only when nothing is loaded; with 5
                    // rows already shown this becomes showError("", false), so the existing rows
                    // stay visible.
                    binding.emptyView.showError(
                        if (followAdapter.itemCount == 0) ApiErrorHandler.getErrorMessage(refreshState.error) else "",
                        followAdapter.itemCount == 0
                    )
                }
                is LoadState.Loading -> {
                    // The full-page loader appears only on an empty list that is not being pulled,
                    // so it never stacks with the refresh spinner.
                    if (followAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // A finished load with zero items passes true, which gives the empty state
                    // instead of the list.
                    binding.emptyView.showContent(followAdapter.itemCount == 0)
                }
            }
        }

        viewModel.pager.events.collectWithLifecycle(viewLifecycleOwner) {
            // The error text is toasted only when the event's second value is greater than zero.
            ApiErrorHandler.instance.handleError(it.first.error) { text ->
                if (it.second > 0) {
                    (text as CharSequence).showToast()
                }
            }
        }

        userViewModel.collectChangeWithLifecycle(this) {
            // Loaded rows are matched to the changed users by their UserBean uuid; rows that are
            // not UserBean give a null key.
            viewModel.pager.replaceItemsFromMap(it) { user -> (user as? UserBean)?.uuid }
        }

        // While the search panel is displayed the list is hidden, and it shows again when the
        // panel closes.
        searchViewModel.display.collectWithLifecycle(viewLifecycleOwner) { isDisplayed ->
            binding.recyclerView.isVisible = !isDisplayed
        }
    }

    companion object {
        /**
         * Always opens with relation type 1 and the toolbar on, so a page started here gets the
         * fans title and edge-to-edge.
         */
        fun start(context: Context, userUuid: String) {
            FragmentLauncher.startFragment(
                context,
                FollowUserPageFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                Bundle().apply {
                    putString("bundle_user", userUuid)
                    putInt("bundle_relation_type", 1)
                    putBoolean("bundle_toolbar", true)
                }
            )
        }
    }
}
