/*
 * Shows one category tab's paged feed in a RecyclerView and switches it between staggered and grid
 * layouts. onViewCreated first sets insets, a placeholder linear layout manager and the empty
 * view, and observeViewModel then starts three observers. The layout-type observer chooses or
 * reuses an adapter and passes it to applyLayout, which rebuilds the layout manager, decorations
 * and adapter. The window-metrics observer keeps the two span-count fields in step with window
 * width, and applyLayout and the grid span lookup read those fields. A navigation event for the
 * index or live button refreshes the feed and scrolls it back to the top.
 */
package com.velvoto.crucio.feature.index.category

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowSizeClassSelectors
import com.velvoto.crucio.R
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.home.HomeViewModel
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import com.velvoto.crucio.ui.index.adapter.IndexGridAdapter
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import com.velvoto.crucio.ui.index.adapter.IndexStaggeredAdapter
import com.velvoto.crucio.feature.index.tools.IndexGridItemDecoration
import com.velvoto.crucio.feature.index.tools.IndexGridSpanSizeLookup
import com.velvoto.crucio.feature.index.tools.IndexStaggeredItemDecoration
import com.velvoto.crucio.ui.recyclerview.animator.CollectionFeedItemAnimator
import com.velvoto.crucio.ui.recyclerview.ktx.notifyAdapterChanged
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlin.math.roundToInt
import li.etc.lifecycle.e
import li.etc.lifecycle.f
import li.etc.skycommons.view.ViewUtil2
import unnamed.DimenUtils
import unnamed.InsetsHelper
import unnamed.LoaderCallbacks
import unnamed.ViewBindingDelegates
import com.velvoto.crucio.databinding.FragmentIndexCategoryPageBinding

/**
 * 分类 Tab 内容页。
 * 负责初始化分页加载能力与列表适配器，并根据瀑布流或网格模式渲染对应布局。
 */
open class IndexCategoryPageFragment : IndexCategoryPageBaseFragment(R.layout.fragment_index_category_page) {
    /** 获取首页共享的 ViewModel。 */
    val homeViewModel by activityViewModels<HomeViewModel>()
    /** 获取 Activity 级共享的 Window 能力。 */
    val activityViewModel by activityViewModels<BaseActivityViewModel>()
    val binding by ViewBindingDelegates.viewBinding(this, FragmentIndexCategoryPageBinding::bind)
    /**
     * Column count for staggered mode; 2 on narrow windows, recomputed by the window-metrics
     * observer and read when applyLayout builds the layout manager.
     */
    private var staggeredSpanCount = 2
    /**
     * Column count for grid mode; the span-size lookup reads it through a lambda, so later changes
     * reach an existing lookup.
     */
    private var gridSpanCount = 3

    /**
     * The first callback starts loading through loadPage; the second is empty.
     */
    override fun createLoaderCallbacks(): LoaderCallbacks =
        LoaderCallbacks({ loadPage() }, {})

    /** 创建顶部下拉刷新控制器。 */
    override fun createRefreshHelper(): RefreshHelper = RefreshHelper(binding.root).apply {
        setOnRefreshListener {
            reloadPage()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets and the placeholder layout manager are set before any layout type arrives;
        // applyLayout later replaces the layout manager.
        setupWindowInsets()
        setupLayoutManager()
        setupEmptyView()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        indexViewModel.layoutTypeLiveData().observe(viewLifecycleOwner) {
            onLayoutTypeChanged(it)
        }
        // Collection stops below CREATED, and a null metrics value is skipped so the span counts
        // keep their last values.
        activityViewModel.windowMetricsFlow().f(viewLifecycleOwner, Lifecycle.State.CREATED) { metrics ->
            metrics ?: return@f
            val windowSizeClass = WindowSizeClassSelectors.computeWindowSizeClass(WindowSizeClass.BREAKPOINTS_V1, metrics.widthDp, metrics.heightDp)

            // 宽屏时按窗口宽度计算列数
            if (windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
                // Only widths at or above the medium breakpoint reach here, for example 840dp
                // gives 840/220 = 3.82, rounded to 4 staggered columns, and 840/140 = 6 grid
                // columns.
                staggeredSpanCount = (metrics.widthDp / 220f).roundToInt()
                gridSpanCount = (metrics.widthDp / 140f).roundToInt()
            } else {
                staggeredSpanCount = 2
                gridSpanCount = 3
            }
            // Only a layout manager that is already staggered or grid gets the new count; the
            // linear placeholder matches neither, and the stored values are used by the next
            // applyLayout.
            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager is StaggeredGridLayoutManager) {
                if (layoutManager.spanCount != staggeredSpanCount) {
                    layoutManager.spanCount = staggeredSpanCount
                    // The adapter is notified only when the count actually changed, so repeated
                    // metrics with the same width cause no rebind.
                    binding.recyclerView.adapter?.notifyAdapterChanged()
                }
            } else if (layoutManager is GridLayoutManager) {
                if (layoutManager.spanCount != gridSpanCount) {
                    layoutManager.spanCount = gridSpanCount
                    binding.recyclerView.adapter?.notifyAdapterChanged()
                }
            }
        }
        // The event is handled only while the fragment is RESUMED, and it is ignored while a
        // refresh is running or when pages.o() is true.
        AppEvents.Global.navigationFlow().e(this, Lifecycle.State.RESUMED) { item ->
            if ((item == R.id.navigation_index_button || item == R.id.navigation_live_button) && !refreshHelper.isRefreshing && !pages.o()) {
                refreshHelper.autoRefresh()
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    /** 触发分页加载。 */
    private fun loadPage() {
        pages.m(this)
    }

    /** 重新加载分页数据。 */
    private fun refreshPage() {
        pages.C()
    }

    /** 下拉刷新时使用与 [refreshPage] 相同的重载逻辑。 */
    private fun reloadPage() {
        pages.C()
    }

    /** 根据 ViewModel 响应的布局类型切换适配器。 */
    private fun onLayoutTypeChanged(type: IndexLayoutType?) {
        // A null type matches no branch and changes nothing.
        when (type) {
            IndexLayoutType.Staggered -> {
                // A ready adapter of the right kind is reused, but applyLayout still runs, so the
                // layout manager and decorations are rebuilt on every emission.
                if (!isAdapterReady() || adapter !is IndexStaggeredAdapter) {
                    setAdapter(createAdapter(type))
                }
                applyLayout(adapter, type)
            }

            IndexLayoutType.Grid -> {
                if (!isAdapterReady() || adapter !is IndexGridAdapter) {
                    setAdapter(createAdapter(type))
                }
                applyLayout(adapter, type)
            }

            else -> {
            }
        }
    }

    /**
     * Both modes pass the current home data to the adapter first and then give the RecyclerView a
     * new layout manager built from the current span count.
     */
    fun applyLayout(indexAdapter: IndexBaseAdapter, indexLayoutType: IndexLayoutType) {
        when (indexLayoutType) {
            IndexLayoutType.Staggered -> {
                indexAdapter.setHomeData(homeViewModel.homeData())

                binding.recyclerView.apply {
                    layoutManager = StaggeredGridLayoutManagerFixed(staggeredSpanCount, StaggeredGridLayoutManager.VERTICAL)
                    itemAnimator = CollectionFeedItemAnimator()

                    // Every existing decoration is removed by repeatedly taking index 0, so
                    // switching modes never stacks the old and new spacing.
                    while (itemDecorationCount > 0) {
                        removeItemDecorationAt(0)
                    }
                    addItemDecoration(IndexStaggeredItemDecoration())

                    // Removing before adding keeps the listener registered once across repeated
                    // calls.
                    removeOnScrollListener(scrollListener)
                    addOnScrollListener(scrollListener)
                    this.adapter = pages.g(indexAdapter)
                }
            }

            IndexLayoutType.Grid -> {
                indexAdapter.setHomeData(homeViewModel.homeData())

                binding.recyclerView.apply {
                    layoutManager = GridLayoutManagerFixed(requireContext(), gridSpanCount).apply {
                        // The lookup reads gridSpanCount on each call and gets item view types
                        // from getItemViewTypeAt.
                        spanSizeLookup = IndexGridSpanSizeLookup({ gridSpanCount }, ::getItemViewTypeAt)
                    }
                    itemAnimator = CollectionFeedItemAnimator()

                    while (itemDecorationCount > 0) {
                        removeItemDecorationAt(0)
                    }

                    addItemDecoration(IndexGridItemDecoration())
                    removeOnScrollListener(scrollListener)
                    this.adapter = pages.g(indexAdapter)
                }
            }

            else -> {}
        }
    }

    /** 配置空态布局上的“重新加载”入口。 */
    open fun setupEmptyView() {
        binding.emptyView.b().g {
            refreshPage()
        }.a(pages)
    }

    /** 处理窗口边距变化，为列表底部增加内边距给导航栏留空。 */
    fun setupWindowInsets() {
        ViewUtil2.setInsetsCallback(binding.root, ::applyNavigationInsets)
    }

    private fun applyNavigationInsets(view: View, compat: WindowInsetsCompat) {
        // Padding is the navigation bar height dimension plus the bottom system inset, so the last
        // items can scroll clear of both.
        val bottom = HomeViewModel.getBottomInset(InsetsHelper.getInsets(compat))

        binding.recyclerView.updatePadding(
            bottom = DimenUtils.getDimensionPixelSize(requireContext(), R.dimen.home_navigation_bar_height) + bottom
        )
    }

    /**
     * Returns null when the RecyclerView has no adapter attached.
     */
    private fun getItemViewTypeAt(position: Int): Int? {
        return binding.recyclerView.adapter?.getItemViewType(position)
    }

    /**
     * 初始使用线性 LayoutManager
     */
    private fun setupLayoutManager() {
        // Placeholder only; it stays until the first layout type reaches onLayoutTypeChanged.
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
    }

    companion object {
        /**
         * 构造分类 Tab Fragment。
         *
         * @param uuid 分类 uuid。
         * @param name 分类名称。
         * @param path 路径参数，可为空。
         */
        fun newInstance(uuid: String, name: String, path: String?): IndexCategoryPageFragment {
            val fragment = IndexCategoryPageFragment()
            val args = Bundle().apply {
                putString("bundle_uuid", uuid)
                putString("bundle_name", name)

                // Null or empty paths leave "bundle_path" out of the arguments, while uuid and
                // name are always stored.
                if (!path.isNullOrEmpty()) {
                    putString("bundle_path", path)
                }
            }

            fragment.arguments = args

            return fragment
        }
    }
}
