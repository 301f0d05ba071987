/*
 * Shows a paged role leaderboard in which tapping a row opens that role's detail page and the
 * light-up button sends a request through the view model. onViewCreated wires a paging adapter
 * with a retry footer, a pull-to-refresh helper and an empty view, then maps the adapter's refresh
 * load state onto those three. Light-up results come back through lightUpFlow and become either a
 * call to lightUp plus an optional tip, or a toast. Role updates from StoryRoleUpdateSyncViewModel
 * replace pager items with a matching uuid.
 */
package com.velvoto.crucio.feature.role.leaderboard

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.StoryRoleUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRoleLeaderBoardPageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.leaderboard.adapter.RoleLeaderBoardAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.crucio.feature.web.WebViewActivity
import app.network.ApiUrls
import app.lifecycle.collectLatestWithLifecycle
import app.lifecycle.collectWithLifecycle
import unnamed.FragmentLauncher
import unnamed.RoleBean
import unnamed.RoleLeaderBoardCallback
import unnamed.ToastUtils
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.doOnApplyWindowInsets
import unnamed.showToast

class RoleLeaderBoardPageFragment : BaseFragment(R.layout.fragment_role_leader_board_page) {
    val binding by createViewBinding(FragmentRoleLeaderBoardPageBinding::bind)
    val viewModel by viewModels<RoleLeaderBoardPageViewModel>()
    private val storyRoleUpdateViewModel by viewModels<StoryRoleUpdateSyncViewModel>()
    /**
     * Created lazily without locking, since it is only read on the main thread from onViewCreated,
     * its listeners and its collectors.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        RoleLeaderBoardAdapter(
            LeaderBoardCallback()
        )
    }
    /**
     * Assigned in onViewCreated before the adapter.state collector starts, because that collector
     * reads it on every load state.
     */
    private lateinit var refreshHelper: RefreshHelper

    inner class LeaderBoardCallback : RoleLeaderBoardCallback {
        /** A row opens that role's detail page. */
        override fun onRoleClick(role: RoleBean) {
            RoleDetail2Fragment.launch(requireContext(), null, role.uuid)
        }

        /**
         * Guests are sent to LandingActivity and no light-up request is made, so only logged-in
         * users reach roleLightUp.
         */
        override fun onLightUpClick(role: RoleBean) {
            if (!AuthStore.getInstance().isLoggedIn()) {
                LandingActivity.start(requireActivity())
                return
            }

            viewModel.roleLightUp(role.uuid)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )
        // The status bar inset goes to the toolbar and the navigation bar inset to the list, so
        // the last row can scroll clear of the bar under edge-to-edge.
        binding.rootLayout.doOnApplyWindowInsets { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = systemBars.top)
            binding.recyclerView.updatePadding(bottom = systemBars.bottom)
        }
        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            // A finished pull gesture reloads the pager; the spinner is stopped later by the
            // load-state collector, not here.
            onFinish = {
                viewModel.pager.refresh()
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        binding.descView.setOnClickListener {
            WebViewActivity.start(requireActivity(), ApiUrls.leaderBoardHelpUrl(), false)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(requireContext())
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The footer's retry calls adapter.retry, which re-attempts the failed load rather
            // than refreshing the whole list.
            adapter = this@RoleLeaderBoardPageFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter {
                    this@RoleLeaderBoardPageFragment.adapter.retry()
                }
            )
        }

        // Reconnect refreshes both the adapter and the pager and shows the loading state at once,
        // without waiting for the next Loading state.
        binding.emptyView.StateBinder()
            .setReconnectClickListener {
                adapter.refresh()
                viewModel.pager.refresh()
                binding.emptyView.showLoading()
            }
            .bindDataSource(null)

        // Each pageFlow value is pushed into the adapter through applyLoadState, which drives the
        // load states observed below.
        viewModel.pageFlow.collectLatestWithLifecycle(viewLifecycleOwner) {
            adapter.applyLoadState(it)
        }

        adapter.state.collectLatestWithLifecycle(viewLifecycleOwner) { state ->
            when (val refreshState = state.refresh) {
                is LoadState.Loading -> {
                    // The empty view spinner only appears on a first or empty load and not during
                    // pull-to-refresh, so two loading indicators never show together.
                    if (adapter.itemCount == 0) {
                        if (!refreshHelper.isRefreshing()) {
                            binding.emptyView.showLoading()
                        }
                    }
                }

                is LoadState.Error -> {
                    // An error message goes in the empty view only when the list is empty. For
                    // example, with 0 items it shows the handler's message and is visible; with 12
                    // items it gets "" and false, and the toast from pager.events reports the
                    // error instead.
                    refreshHelper.finishRefresh()
                    binding.emptyView.showErrorMessage(
                        if (adapter.itemCount == 0) {
                            ApiErrorHandler.getErrorMessageFrom(refreshState.error)
                        } else {
                            ""
                        },
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // The empty view is shown when the loaded list has no items and hidden
                    // otherwise.
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
            }
        }

        // Errors are only toasted while items are already shown; an empty list shows them in the empty view
        viewModel.pager.events.collectLatestWithLifecycle(viewLifecycleOwner) { (loadStateError, itemCount) ->
            ApiErrorHandler.instance.handleError(loadStateError.error) { message ->
                if (itemCount > 0) {
                    // The handler's message is cast to String, so a non-String message throws
                    // here.
                    ToastUtils.show(message as String)
                }
            }
        }

        viewModel.lightUpFlow.collectWithLifecycle(viewLifecycleOwner) {
            // Only success changes data; each of the four failure results only shows its own toast
            // string.
            when (it.result.result) {
                LightUpResult.LIGHT_UP_SUCCESS -> {
                    // The role's uuid is passed to lightUp only after the server reports success.
                    viewModel.lightUp(it.roleUuid)
                    // LeaderBoardBoostCollector (nothing set it): the response's success tip shows as its dialog.
                    it.result.successTip?.let { tip -> unnamed.LeaderBoardBoostCollector(this@RoleLeaderBoardPageFragment).emit(tip) }
                }

                LightUpResult.REPEATED_LIGHT_UP -> showToast(R.string.role_leader_board_repeated_light_up_toast)
                LightUpResult.ROLE_NOT_IN_LEADER_BOARD -> showToast(R.string.role_leader_board_not_in_leader_board_toast)
                LightUpResult.TO_COOL_DOWN_TIME -> showToast(R.string.role_leader_board_in_cool_down_toast)
                LightUpResult.TO_TOTAL_LIMIT -> showToast(R.string.role_leader_board_total_times_limit_toast)
            }
        }

        // Items are matched by RoleBean uuid; any item that is not a RoleBean gives a null key.
        storyRoleUpdateViewModel.flowWithLifecycleChange(viewLifecycleOwner) { roleUpdate ->
            viewModel.pager.replaceItemsFromMap(roleUpdate) { (it as? RoleBean)?.uuid }
        }
    }

    companion object {
        /**
         * The collection uuid reaches the fragment only through
         * RoleLeaderBoardPageViewModel.createArgs, and the page opens with the grey theme
         * arguments.
         */
        fun start(activity: FragmentActivity, collectionUuid: String) {
            FragmentLauncher.launch(
                activity,
                RoleLeaderBoardPageFragment::class.java.name,
                BaseActivity.createGreyThemeArgs(),
                RoleLeaderBoardPageViewModel.createArgs(collectionUuid)
            )
        }
    }
}
