/*
 * Shows a paged list of moments below a banner in a pull-to-refresh recycler view, with an empty
 * view that reflects the adapter's refresh load state. AlneDexViewModel supplies the paging data,
 * the banner slot and pager error events, and the fragment sends refresh, retry, like and ad-close
 * actions back to it. Global sync view models for user updates and deleted moments patch the
 * loaded items in place instead of reloading. onViewCreated must assign refreshHelper before
 * initViewModels starts the collectors that read it. After each page submission, a scroll position
 * stored in the view model is applied once and then cleared.
 */
package com.velvoto.crucio.feature.tag.moment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.PagingFlows
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.MomentDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.moment.adapter.tags.AlneDexBannerAdapter
import com.velvoto.crucio.feature.moment.adapter.tags.AlneDexPageAdapter
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditorViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWithLifecycle
import unnamed.ActionDispatcher5
import unnamed.AlneDexBannerCollector
import unnamed.AlneDexEventHandler
import unnamed.BaseActivityStateCollector
import unnamed.DiscussTarget
import unnamed.InsetsDispatcher
import unnamed.ItemActionMenu
import unnamed.MomentConfig
import unnamed.MomentEditorEventCollector
import unnamed.MomentFeedItem
import unnamed.MenuItemInfo
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.createViewBinding

/**
 * Open so subclasses can override initViewModels and initRefreshLayout; overrides that skip the
 * base body lose the collectors and the insets listener.
 */
open class AlneDexPage2Fragment : BaseFragment(R.layout.fragment_refresh_recycler_view) {
    val binding by createViewBinding(FragmentRefreshRecyclerViewBinding::bind)
    val viewModel by viewModels<AlneDexViewModel>()
    private val userUpdateViewModel by viewModels<UserUpdateSyncViewModel>()
    private val momentDeletedViewModel by viewModels<MomentDeletedSyncViewModel>()
    /**
     * Activity-scoped view models are shared with the host activity, while the viewModels ones
     * above live only as long as this fragment.
     */
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()
    private val momentEditorViewModel by activityViewModels<MomentEditorViewModel>()

    /**
     * Placed as the first section of the concat adapter built in onViewCreated, so it sits above
     * every paged item.
     */
    val bannerAdapter = AlneDexBannerAdapter().apply {
        clickListener = ActionDispatcher5(this@AlneDexPage2Fragment, 18)
    }

    /**
     * Moment text collapses after 5 lines and timestamps are hidden; item callbacks go to
     * AlneDexActionListener.
     */
    private val pageAdapter = AlneDexPageAdapter(
        MomentConfig(maxCollapsedLines = 5, isShowTime = false),
        AlneDexActionListener()
    )

    private inner class AlneDexActionListener : DiscussTarget {
        override fun onAdItemClose(item: MomentFeedItem.AdItem) {
            // Ad items are removed locally by uuid when closed, and the list is not refreshed.
            viewModel.removeItemsByKey(item.moment.uuid)
        }
        override fun showItemActions(actions: List<MenuItemInfo>) {
            val menu = ItemActionMenu.of(actions)
            // The menu is shown in the host activity, and AlneDexEventHandler, bound to this
            // fragment, handles the chosen action.
            menu.showActionsInActivity(requireActivity(), AlneDexEventHandler(this@AlneDexPage2Fragment))
        }
        override fun onMomentLikeClick(momentUuid: String, shouldLike: Boolean) {
            viewModel.momentLike(momentUuid, shouldLike)
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started. Only RESULT_OK reloads the list; a cancelled result leaves
     * it as it is.
     */
    internal val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.pager.refresh()
        }
    }

    /**
     * Assigned in onViewCreated before initViewModels; the load-state collector would throw if it
     * ran before this assignment.
     */
    lateinit var refreshHelper: RefreshHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the fragment lifecycle rather than the view lifecycle, so this runs once per
        // fragment instance.
        viewModel.attachLifecycle(requireActivity(), lifecycle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        refreshHelper = RefreshHelper(binding.root).apply {
            refreshListener = { viewModel.pager.refresh() }
        }

        binding.recyclerView.let {
            val animator = it.itemAnimator
            if (animator is SimpleItemAnimator) {
                // Turning off change animations stops rows from cross-fading when items are
                // updated in place, for example after a like or a user update.
                animator.supportsChangeAnimations = false
            }
            it.layoutManager = LinearLayoutManagerFixed(it.context)
            val footerAdapter = PagingFooterLoadStateAdapter(
                retry = {
                    viewModel.pager.retry()
                },
            )
            // withLoadStateFooter yields [pages, footer]; inserting the banner at index 0 makes
            // the final order banner, pages, footer.
            val concatAdapter = pageAdapter.withLoadStateFooter(footerAdapter)
            concatAdapter.addAdapter(0, bannerAdapter)
            it.adapter = concatAdapter
        }

        val emptyViewBuilder = binding.emptyView.Builder()
        emptyViewBuilder.setEmptyContent(R.drawable.ic_empty5_tag, R.string.empty_notify_moment_tag_text)
        // A reconnect reloads the banner as well as the list, because both can fail when there is
        // no network.
        binding.emptyView.reconnectClickListener = {
            binding.emptyView.showLoading()
            viewModel.pager.refresh()
            viewModel.getBanner()
        }
        emptyViewBuilder.build(null)

        initViewModels()
    }

    open fun initViewModels() {
        // Collects only while viewModel.pagingActive allows it and the view lifecycle is active;
        // after each submission the pending scroll position is applied.
        PagingFlows.collectByActiveWithLifecycle(viewModel.pagingFlow, viewLifecycleOwner, viewModel::pagingActive) { pagingData ->
            pageAdapter.submitData(pagingData) {
                scrollToPendingPosition()
            }
        }

        viewModel.opSlot.collectWithLifecycle(viewLifecycleOwner, collector = AlneDexBannerCollector(this))

        pageAdapter.loadStateFlow.launchWithLifecycle(viewLifecycleOwner) { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Loading -> {
                    // itemCount counts only paged items, not the banner. The full-screen loading
                    // state is skipped during a pull-to-refresh so two spinners are not shown.
                    if (pageAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // The error page and its message appear only when nothing is loaded; with 12
                    // items this calls showError("", false) and keeps the list visible.
                    val message = if (pageAdapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refresh.error) else ""
                    binding.emptyView.showError(message, pageAdapter.itemCount == 0)
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    binding.emptyView.showEmpty(pageAdapter.itemCount == 0)
                }
            }
        }

        // Each event carries the error and the item count before the failed load. A toast is shown
        // only when items were already visible; with zero items the empty view's error state
        // reports it instead.
        viewModel.pager.events.launchWithLifecycle(viewLifecycleOwner) { (error, preItemCount) ->
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (preItemCount > 0) {
                    ToastUtils.showToast(message as String)
                }
            }
        }

        userUpdateViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            viewModel.updateUsers(map)
        }

        momentDeletedViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            val deleted = map.keys
            // Only the map keys are used; they are the uuids of deleted moments, removed from the
            // loaded list without a refresh.
            viewModel.removeItemsByKeys(deleted)
        }

        momentEditorViewModel.configFlow.collectWithLifecycle(viewLifecycleOwner, collector = MomentEditorEventCollector(this))

        // The minimum state is CREATED, so window metrics keep arriving while the view is stopped
        // but still exists.
        activityViewModel.windowMetricsFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, BaseActivityStateCollector(this))
    }

    open fun initRefreshLayout() {
        ViewUtils2.setInsetsListener(binding.root, InsetsDispatcher(this, 0))
    }

    private fun scrollToPendingPosition() {
        // -1 means no scroll is pending.
        val position = viewModel.pendingScrollPosition

        if (position != -1) {
            binding.recyclerView.layoutManager?.scrollToPosition(position)
            // Clearing the position after use stops later page submissions from jumping back; a
            // stored 7 scrolls once to 7 and then becomes -1.
            viewModel.pendingScrollPosition = -1
        }
    }

    companion object
}
