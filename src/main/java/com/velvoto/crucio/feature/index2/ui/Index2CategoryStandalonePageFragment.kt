/*
 * Shows one category as a paged, staggered grid, with a toolbar, pull-to-refresh and an
 * empty/error view. The view model's pager states go into the adapter. The adapter's load states
 * then decide whether the empty view shows loading, error or nothing, and when the refresh spinner
 * stops. Load errors that come while items are already listed only raise a toast. The grid's
 * column count comes from the window size and page density: calculateSpanCount works out the
 * number and updateSpanCount applies it to the live layout manager. The collector objects all
 * receive this fragment.
 */
package com.velvoto.crucio.feature.index2.ui

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.index2.adapter.Index2Adapter
import com.velvoto.crucio.feature.index2.adapter.IndexPagingAdapter
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity
import app.lanravel.skypaging.collectPagingData
import com.velvoto.crucio.feature.index2.viewmodel.Index2CategoryViewModel
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.theme.R.drawable
import kotlin.math.roundToInt
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectWithLifecycleState
import li.etc.lifecycle.LifecycleFlows
import unnamed.Index2DensityCollector
import unnamed.Index2SearchCollector
import unnamed.Index2StateCollector
import unnamed.ModuleRow
import unnamed.SlotClickCallback
import unnamed.ToastUtils
import unnamed.WindowMetricsCollector2
import unnamed.autoLightStyle
import unnamed.dp
import unnamed.refreshItems
import unnamed.setInsetsListener
import app.util2.viewBinding

class Index2CategoryStandalonePageFragment : BaseFragment(R.layout.fragment_refresh_recycler_view_with_toolbar) {
    val activityViewModel: BaseActivityViewModel by activityViewModels()
    /**
     * Scoped to this fragment through ownerProducer, so each page instance gets its own view
     * model, unlike the activity-wide activityViewModel.
     */
    val viewModel: Index2CategoryViewModel by viewModels(ownerProducer = { this })
    val binding: FragmentRefreshRecyclerViewWithToolbarBinding by viewBinding(FragmentRefreshRecyclerViewWithToolbarBinding::bind)
    /**
     * Built lazily because slotClickCallback is declared further down. Building it eagerly would
     * read that property before it is initialised.
     */
    val adapter: Index2Adapter by lazy(LazyThreadSafetyMode.NONE) { Index2Adapter(slotClickCallback) }
    /**
     * Registered as a field initialiser because result launchers must exist before the fragment
     * reaches STARTED. The landing result goes straight to the view model's module actions.
     */
    val landingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.moduleActions.onLandingResult(it)
    }
    lateinit var refreshHelper: RefreshHelper
    /**
     * Window width and height as given to computeWindowSizeClass, which takes dp values. Zero
     * means no metrics have arrived yet.
     */
    var width = 0f
    var height = 0f
    /**
     * Initial column count given to the layout manager in onViewCreated. Later values only take
     * effect through updateSpanCount.
     */
    var spanCount = 2

    val slotClickCallback = object : SlotClickCallback {
        override fun onTabSelected(tabRow: ModuleRow.MultipleTabRow, index: Int) {
            viewModel.moduleActions.onMultipleTabSelected(tabRow, index)
        }

        override fun onLoginRequired(redirectUrl: String) {
            landingLauncher.launch(LandingActivity.createIntent(requireContext(), "redirect_url", redirectUrl))
        }
    }

    /**
     * A width of 0 or less, or a window narrower than the medium breakpoint, gives a fixed 2
     * columns for Large and 3 otherwise. At medium width or above, the count is width divided by a
     * column width, rounded. For example, width 800 gives 800/220 = 3.64 → 4 for Large and 800/140
     * = 5.71 → 6 otherwise.
     */
    fun calculateSpanCount(density: Index2PageDensity): Int {
        if (width <= 0f) {
            return if (density == Index2PageDensity.Large) 2 else 3
        }

        val breakpoints = WindowSizeClass.BREAKPOINTS_V1
        val currentWindowMetrics = breakpoints.computeWindowSizeClass(width, height)

        return if (currentWindowMetrics.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
            val columnWidth = if (density == Index2PageDensity.Large) 220 else 140
            (width / columnWidth).roundToInt()
        } else {
            if (density == Index2PageDensity.Large) 2 else 3
        }
    }

    /**
     * Callers must set spanCount first. When the count changes, refreshItems is run on the
     * attached adapter, which includes the footer, so items are laid out again for the new column
     * count. An unchanged count does nothing.
     */
    fun updateSpanCount() {
        val layoutManager = binding.recyclerView.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            val oldCount = layoutManager.spanCount

            if (oldCount != spanCount) {
                layoutManager.spanCount = spanCount
                binding.recyclerView.adapter?.refreshItems()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound in onCreate against the fragment lifecycle, so it covers the whole fragment and
        // not just the view's lifetime.
        viewModel.lifecycleBinder.bind(requireActivity(), lifecycle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // Edge-to-edge lets content draw under the system bars, so the root is padded by their top
        // and bottom insets.
        binding.root.setInsetsListener { windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        // 工具栏
        binding.toolbar.setNavigationIcon(drawable.ic_theme_arrow_back)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        refreshHelper = RefreshHelper(binding.refreshLayout).apply {
            // Pull-to-refresh reloads the paging data from the start.
            onRefreshListener = { adapter.refresh() }
        }

        binding.emptyView.Builder()
            .setReconnectClickListener { adapter.refresh() }
            .build(null)

        // 关闭 item 变更动画
        val itemAnimator = binding.recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // With change animations off, changed items are rebound in place rather than
            // cross-faded.
            itemAnimator.supportsChangeAnimations = false
        }
        binding.recyclerView.updatePadding(left = 10.dp, right = 10.dp)
        // Uses whatever spanCount holds at this point. Later changes are pushed by
        // updateSpanCount.
        binding.recyclerView.layoutManager = StaggeredGridLayoutManagerFixed(spanCount, StaggeredGridLayoutManager.VERTICAL)

        // The footer's retry button re-runs failed loads through the paging adapter.
        binding.recyclerView.adapter = adapter.withLoadStateFooter(PagingFooterLoadStateAdapter { adapter.retry() })

        viewModel.pageState.collectWithLifecycle(viewLifecycleOwner, collector = Index2StateCollector(this))

        viewModel.pageDensity.collectWithLifecycle(viewLifecycleOwner, collector = Index2DensityCollector(this))

        // Unlike the other collectors, which use the default, this one is given
        // Lifecycle.State.CREATED as its lifecycle state.
        activityViewModel.windowMetrics.collectWithLifecycleState(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            WindowMetricsCollector2(this)
        )

        viewModel.keyState.collectWithLifecycle(viewLifecycleOwner, collector = Index2SearchCollector(this))

        // Paging 数据
        viewModel.pagerStates.collectPagingData(viewLifecycleOwner, viewModel::pagingActive) {
            IndexPagingAdapter.submitPagerState(adapter, it)
        }

        // 已有数据时加载出错只弹提示
        LifecycleFlows.launchCollect(viewModel.loadErrors, viewLifecycleOwner) { error ->
            ApiErrorHandler.instance.handleError(error.error) { message ->
                if (adapter.itemCount > 0) {
                    // When the list is empty, no toast is shown, because the load-state collector
                    // below shows the error in the empty view instead.
                    ToastUtils.show(message as String)
                }
            }
        }

        // 根据刷新状态切换空页面与下拉刷新
        LifecycleFlows.launchCollect(adapter.loadStates, viewLifecycleOwner) { states ->
            when (val refresh = states.refresh) {
                is LoadState.Loading -> {
                    // Full-page loading is shown only for an empty list that is not being pulled
                    // to refresh, so only one spinner is visible.
                    if (adapter.itemCount == 0 && !refreshHelper.isRefreshing()) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    refreshHelper.stopRefreshing()
                    // The error text and the error page are used only when there are no items.
                    // With items present, an empty string and false are passed.
                    binding.emptyView.showError(
                        if (adapter.itemCount == 0) ApiErrorHandler.getErrorMessage(refresh.error) else "",
                        adapter.itemCount == 0
                    )
                }

                is LoadState.NotLoading -> {
                    refreshHelper.stopRefreshing()
                    // Any settled load stops the spinner. The empty view appears only if the list
                    // ended with zero items.
                    binding.emptyView.showEmptyOrHidden(adapter.itemCount == 0)
                }
            }
        }
    }

    companion object
}
