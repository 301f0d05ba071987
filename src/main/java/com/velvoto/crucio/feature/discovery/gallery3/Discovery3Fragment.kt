/*
 * Shows the discovery feed as a paged staggered grid with a search bar, a gender switcher,
 * pull-to-refresh and an empty/error view. Layout state lives in the width, height and spanCount
 * fields: window-metric, orientation and density events recompute spanCount with
 * calculateSpanCount, then updateSpanCount pushes it into the layout manager, so the field must be
 * set before the push. Pager states from the view model go into the paging adapter, whose load
 * states drive the refresh indicator and the empty view. Item events come back through
 * IndexCallback and go to the view model, a confirmation dialog or the login screen, whose
 * successful result refreshes the pager.
 */
package com.velvoto.crucio.feature.discovery.gallery3

import kotlinx.coroutines.flow.filterNotNull
import com.velvoto.crucio.feature.search.SearchActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentDiscoveryBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.index2.adapter.IndexPagingAdapter
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3IndexAdapter
import com.velvoto.crucio.feature.home.HomeViewModel
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.recycler.animator.CollectionFeedItemAnimator
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.dialog.AppAlertDialog
import kotlin.math.roundToInt
import app.lifecycle.collectLatestWithLifecycle
import li.etc.lifecycle.collectOnLifecycle
import li.etc.lifecycle.collectWithLifecycle
import unnamed.DimenUtils
import unnamed.Discovery3LeaderboardTabRow
import unnamed.LeaderboardCallback
import unnamed.ModuleRow
import unnamed.StoryComposite
import unnamed.refreshItems
import unnamed.setInsetsListener
import app.util2.viewBinding

/**
 * 发现页-画廊/瀑布流界面
 */
class Discovery3Fragment : BaseFragment(R.layout.fragment_discovery) {
    val binding: FragmentDiscoveryBinding by viewBinding(FragmentDiscoveryBinding::bind)

    val homeViewModel: HomeViewModel by activityViewModels()
    val activityViewModel: BaseActivityViewModel by activityViewModels()
    val viewModel: Discovery3ViewModel by viewModels()

    /**
     * Created on first use from the main thread only, hence no locking; its callback is an inner
     * class so item events reach this fragment's view model.
     */
    val indexAdapter: Discovery3IndexAdapter by lazy(LazyThreadSafetyMode.NONE) { Discovery3IndexAdapter(IndexCallback()) }
    lateinit var refreshHelper: RefreshHelper

    /**
     * Window size in dp, left at 0 until the first window metrics arrive; calculateSpanCount
     * treats 0 as unknown.
     */
    var width: Float = 0f
    var height: Float = 0f
    /**
     * Starting column count, used when the layout manager is created before any window metrics are
     * known.
     */
    var spanCount: Int = 2
    /**
     * Registered as a property so it exists before the fragment is created, as the Activity Result
     * API requires; results go to handleOauthResult.
     */
    val landingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::handleOauthResult)


    /**
     * Falls back to 2 columns for the large density and 3 otherwise when the width is unknown or
     * under the 600dp breakpoint. At 600dp and above it fits fixed cell widths, e.g. 840dp gives
     * 840/220≈3.8, rounded to 4 columns for large, and 840/140 = 6 otherwise.
     */
    fun calculateSpanCount(density: Index2PageDensity): Int {
        return if (width <= 0f) {
            if (density == Index2PageDensity.Large) 2 else 3
        } else if (WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(width, height).isWidthAtLeastBreakpoint(600)) {
            (width / (if (density == Index2PageDensity.Large) 220f else 140f)).roundToInt()
        } else {
            if (density == Index2PageDensity.Large) 2 else 3
        }
    }

    /**
     * 登录回调
     */
    private fun handleOauthResult(result: ActivityResult) {
        // A cancelled or failed login leaves the current list as it is; only a successful one
        // reloads it.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        viewModel.pager.refresh()
    }

    /**
     * Applies the spanCount field to the grid; the caller must update the field first.
     */
    fun updateSpanCount() {
        if (binding.recyclerView.layoutManager !is StaggeredGridLayoutManager) {
            return
        }

        val layoutManager = binding.recyclerView.layoutManager as StaggeredGridLayoutManager
        // Skipping an unchanged count avoids asking the adapter to refresh all items for nothing.
        if (layoutManager.spanCount == spanCount) {
            return
        }
        layoutManager.spanCount = spanCount
        binding.recyclerView.adapter?.refreshItems()
    }

    override fun onResume() {
        super.onResume()
        // The list is tied to the account it was loaded for; if the signed-in user changed while
        // this screen was away, it is reloaded.
        if (viewModel.repository.accountUuid != AuthStore.account.userId) {
            viewModel.pager.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 状态栏高度作为顶部内边距
        binding.root.setInsetsListener { insetsView, insets ->
            insetsView.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        }

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            onRefreshListener = {
                viewModel.pager.refresh()
            }
        }
        binding.searchTextView.setOnClickListener {
            context?.let { SearchActivity.start(it) }
        }
        binding.genderSwitcher.setOnClickListener {
            // The switcher flips the reading orientation; AuthStore posts the orientation event.
            AuthStore.getInstance().setOrientation(if (AuthStore.getInstance().orientation == "male") "female" else "male")
        }
        val searchHints = homeViewModel.searchHints
        binding.searchFlipView.setData(homeViewModel.currentPosition, searchHints)
        binding.searchFlipView.setFlipListener {
            homeViewModel.currentPosition = it
        }
        val emptyViewBuilder = binding.emptyView.Builder()
        binding.emptyView.reconnectClickListener = {
            viewModel.pager.refresh()
        }
        emptyViewBuilder.build(null)
        // Only the horizontal padding is set to 10dp; the top and bottom padding from the layout
        // are kept.
        binding.recyclerView.setPadding(
            DimenUtils.dpToPx(10),
            binding.recyclerView.paddingTop,
            DimenUtils.dpToPx(10),
            binding.recyclerView.paddingBottom
        )
        binding.recyclerView.itemAnimator = CollectionFeedItemAnimator()
        binding.recyclerView.layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)
        // withLoadStateFooter wraps the paging adapter and a footer in a ConcatAdapter, so
        // recyclerView.adapter is not indexAdapter itself; the footer's retry goes back to the
        // paging adapter.
        binding.recyclerView.adapter = indexAdapter.withLoadStateFooter(PagingFooterLoadStateAdapter(retry = {
            indexAdapter.retry()
        }))
        // Each data change ends any running pull-to-refresh and reapplies the column count.
        indexAdapter.dataChangedCallback = {
            refreshHelper.finishRefresh()
            updateSpanCount()
        }

        // 监听画廊样式并切换
        // Discovery3DensityCollector (nothing set it) also sizes the covers for the density: 220dp large, else 140dp.
        viewModel.stateFlow.collectWithLifecycle(viewLifecycleOwner, collector = unnamed.Discovery3DensityCollector(this))
        // 监听窗口变更
        activityViewModel.windowMetricsState.filterNotNull().collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { windowMetrics ->
            width = windowMetrics.bounds.width() / resources.displayMetrics.density
            // Bounds are in pixels and are divided by the screen density to get dp, e.g. 2400px at
            // density 3 is 800dp. Collection runs from the CREATED state so size changes are kept
            // while the view is stopped.
            height = windowMetrics.bounds.height() / resources.displayMetrics.density
            // The view model's state value is the current page density, which picks the cell
            // width.
            spanCount = calculateSpanCount(viewModel.stateFlow.value)
            updateSpanCount()
        }
        // 监听列表数据
        viewModel.sharedFlow.collectLatestWithLifecycle(viewLifecycleOwner) {
            // collectLatest drops an unfinished submission when a newer pager state arrives.
            IndexPagingAdapter.submitPagerState(indexAdapter, it)
        }
        // DiscoveryLoadErrorCollector (nothing set it): the shared error handling, and a toast only over a list with items.
        viewModel.cardsFlow.collectWithLifecycle(viewLifecycleOwner, collector = unnamed.DiscoveryLoadErrorCollector(this))
        indexAdapter.loadStates.collectLatestWithLifecycle(viewLifecycleOwner) { state ->
            when (state.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loading view appears only for an empty list and not during
                    // pull-to-refresh, so two loading indicators never show together.
                    if (indexAdapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.finishRefresh()
                    // An error message is only resolved for an empty list; with items on screen an
                    // empty string is passed and the flag tells the view not to cover the list.
                    val errorMessage = if (indexAdapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom((state.refresh as LoadState.Error).error) else ""
                    binding.emptyView.showError(errorMessage, indexAdapter.itemCount == 0)
                }

                is LoadState.NotLoading -> {
                    refreshHelper.finishRefresh()
                    // The empty state is shown only if the load finished with no items.
                    binding.emptyView.showEmpty(indexAdapter.itemCount == 0)
                }
            }
        }
        // 监听横竖屏切换
        AppEvents.Global.orientationFlow.collectWithLifecycle(viewLifecycleOwner) {
            // Rotation changes the available width, so the columns are recomputed the same way as
            // for window changes.
            spanCount = calculateSpanCount(viewModel.stateFlow.value)
            updateSpanCount()
        }
        // 监听刷新事件
        AppEvents.Global.refreshFlow.collectOnLifecycle(this, Lifecycle.State.RESUMED) {
            binding.recyclerView.scrollToPosition(0)
            viewModel.pager.refresh()
        }
        // 监听主题变化
        DecorationThemeManager.currentTheme.collectWithLifecycle(viewLifecycleOwner) {
            // Cards draw their shadows from the current decoration theme, so a theme change
            // redraws them.
            indexAdapter.updateCardShadowDraw()
        }
    }

    /**
     * Receives item events from the adapter and routes them to the view model, dialogs or the
     * login screen.
     */
    inner class IndexCallback : LeaderboardCallback {
        val fragment: Discovery3Fragment get() = this@Discovery3Fragment

        override fun onUnsubscribeClick(storyComposite: StoryComposite) {
            // The message is chosen in order: offline takes priority over locked, and only a
            // collection that is neither gets the plain cancel prompt.
            val alertBuilder = AppAlertDialog.AlertBuilder(requireActivity())
            alertBuilder.setMessageRes(
                if (storyComposite.collection.isOffline) {
                    R.string.subscribe_story_offline_message
                } else if (storyComposite.collection.isLocked) {
                    R.string.subscribe_story_locked_message
                } else {
                    R.string.subscribe_story_cancel
                }
            )
            alertBuilder.run {
                setNegativeButton(R.string.cancel, null)
                // Cancel just closes the dialog; only OK hands the story to
                // UnsubscribeClickListener.
                setPositiveButton(R.string.ok, UnsubscribeClickListener(this@Discovery3Fragment, storyComposite))
            }
            alertBuilder.show()
        }

        override fun onTabSelected(tabRow: ModuleRow.MultipleTabRow, index: Int) {
            // Tab switching inside a multi-tab module is handled by the pager, not by this
            // fragment.
            viewModel.pager.onMultipleTabSelected(tabRow, index)
        }

        override fun loadLeaderboard(uuid: String) {
            viewModel.loadLeaderboardRecords(uuid, false)
        }

        override fun onLeaderboardChanged(row: Discovery3LeaderboardTabRow) {
            viewModel.handleLeaderboardState(row)
        }

        override fun onLoginRequired(redirectUrl: String) {
            // Launched through landingLauncher so that a successful login comes back to
            // handleOauthResult and reloads the feed; the redirect URL is passed under the
            // "redirect_url" key.
            landingLauncher.launch(LandingActivity.newIntent(requireContext(), "redirect_url", redirectUrl))
        }
    }
}
