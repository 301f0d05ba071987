/*
 * Shows a paged list of recommended users under a toolbar, with pull-to-refresh and an empty/error
 * view. Pages flow from the view model's pagingFlow into the adapter, and the adapter's refresh
 * load state drives both the refresh indicator and the empty view. Pull-to-refresh, the empty
 * view's reconnect button and the footer's retry all call back into the adapter. User changes from
 * UserUpdateSyncViewModel are merged into the pager's items by uuid, and every collector is bound
 * to viewLifecycleOwner.
 */
package com.velvoto.crucio.feature.profile.user_recommend

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.user_recommend.adapter.RecommendUserAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.R as ThemeR
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWithLifecycle
import unnamed.LoadErrorCollector
import unnamed.ParamsBuilder
import unnamed.RecommendUserModel
import unnamed.UserBean
import unnamed.setInsetsListener as applyWindowInsets
import unnamed.autoLightStyle
import unnamed.createViewBinding

class RecommendUserFragment : BaseFragment(R.layout.fragment_refresh_recycler_view_with_toolbar) {
    val binding by createViewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    val viewModel by viewModels<RecommendUserViewModel>()
    /**
     * Obtained with viewModels() and no owner argument, so it is scoped to this fragment rather
     * than shared with the activity.
     */
    private val userUpdateSyncViewModel by viewModels<UserUpdateSyncViewModel>()
    /**
     * Created in a field initializer, so one adapter exists per fragment instance and is reused if
     * the view is recreated.
     */
    val adapter = RecommendUserAdapter(ParamsBuilder("找到更多好友"))
    /**
     * Assigned in onViewCreated before the load-state collector reads it, so isRefreshing() and
     * finishRefresh() never run uninitialized.
     */
    private lateinit var refreshHelper: RefreshHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 适配沉浸式
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        // Edge-to-edge draws behind the system bars, so the root takes the top inset and the list
        // takes the bottom inset to keep its last rows and footer clear.
        binding.root.applyWindowInsets { windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = systemBars.top)
            binding.recyclerView.updatePadding(bottom = systemBars.bottom)
        }

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            // adapter.refresh() reloads from the first page, and the resulting NotLoading or Error
            // state is what ends the refresh indicator.
            onRefreshListener = { adapter.refresh() }
        }

        binding.toolbar.setNavigationIcon(ThemeR.drawable.ic_theme_arrow_back)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbar.title = "找到更多好友"

        binding.emptyView.Builder()
            .setReconnectClickListener { adapter.refresh() }
            .build(null)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The footer follows the append load state, and its retry re-attempts only the failed
            // append, not a full refresh.
            adapter = this@RecommendUserFragment.adapter.withLoadStateFooter(
                PagingFooterLoadStateAdapter(
                    retry = { this@RecommendUserFragment.adapter.retry() }
                )
            )
        }

        viewModel.pagingFlow.collectWithLifecycle(viewLifecycleOwner) { pageData ->
            adapter.submitData(pageData)
        }

        adapter.loadStateFlow.collectWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val state = loadStates.refresh) {
                is LoadState.Loading -> {
                    // With rows on screen or a pull in progress, nothing changes here: the
                    // existing list or pull indicator already shows progress.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showContent(adapter.itemCount == 0)
                }
                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // With existing rows, the message is empty and the flag is false, so the rows
                    // stay. Only an empty list gets the text from ApiErrorHandler.
                    binding.emptyView.showReconnect(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(state.error) else "",
                        adapter.itemCount == 0
                    )
                }
            }
        }

        // Pager events are routed to LoadErrorCollector.INSTANCE only while the view lifecycle is
        // active.
        viewModel.skyPager
            .events
            .launchWithLifecycle(viewLifecycleOwner, LoadErrorCollector.INSTANCE)

        // 监听用户状态同步
        userUpdateSyncViewModel.collectChangeWithLifecycle(viewLifecycleOwner) { userMap ->
            viewModel.skyPager.mergeItemsFromMap(
                userMap,
                { item -> (item as? RecommendUserModel)?.user?.uuid },
                { user, item -> (item as RecommendUserModel).copy(user = user as UserBean) }
            )
        }
    }

    companion object
}
