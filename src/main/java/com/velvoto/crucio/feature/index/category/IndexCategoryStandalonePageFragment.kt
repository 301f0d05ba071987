/*
 * Shows one category's items in a RecyclerView that switches between a staggered and a grid
 * layout, inside an activity started by launch with the category uuid in its arguments.
 * onViewCreated wires edge-to-edge insets, the toolbar's back action and the empty view's retry.
 * setupObserver reacts to two streams: the layout type from layoutViewModel swaps adapter, layout
 * manager and decorations, and window metrics from the activity-scoped viewModel recompute both
 * span counts. Each adapter is wrapped by pageLoader.concatAdapter, and pull-to-refresh, load-more
 * and retry all go through pageLoader.
 */
package com.velvoto.crucio.feature.index.category

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentIndexCategoryPageStandaloneBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import com.velvoto.crucio.ui.index.adapter.IndexGridAdapter
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import com.velvoto.crucio.ui.index.adapter.IndexStaggeredAdapter
import com.velvoto.crucio.feature.index.tools.IndexGridItemDecoration
import com.velvoto.crucio.feature.index.tools.IndexGridSpanSizeLookup
import com.velvoto.crucio.feature.index.tools.IndexStaggeredItemDecoration
import com.velvoto.crucio.ui.recyclerview.animator.CollectionFeedItemAnimator
import com.velvoto.crucio.ui.recyclerview.ktx.notifyAllItemsChanged
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import unnamed.FragmentLauncher
import unnamed.PageLoadConfig
import unnamed.RefreshPageHost
import unnamed.defaultNavigationBarStyle as defaultNavigationBar
import unnamed.dispatchWindowInsets
import unnamed.systemBarInsets
import app.util2.viewBinding
import kotlin.math.roundToInt

/**
 * Standalone category page fragment.
 */
class IndexCategoryStandalonePageFragment : IndexCategoryPageBaseFragment(R.layout.fragment_index_category_page_standalone), RefreshPageHost {
    companion object {
        /**
         * The uuid is stored under the key "bundle_uuid", so anything that reads it from the
         * fragment arguments must use that same key.
         */
        fun launch(context: Context, categoryUuid: String) {
            FragmentLauncher.startFragmentActivity(
                context,
                IndexCategoryStandalonePageFragment::class.java.name,
                BaseActivity.createBundle(),
                Bundle().apply {
                    putString("bundle_uuid", categoryUuid)
                }
            )
        }
    }

    private val binding: FragmentIndexCategoryPageStandaloneBinding by viewBinding { FragmentIndexCategoryPageStandaloneBinding.bind(it) }
    private val viewModel: BaseActivityViewModel by activityViewModels()

    /**
     * These defaults are the compact-width values. The window-metrics observer overwrites them,
     * and setupRecyclerView reads them whenever it builds a new layout manager.
     */
    private var staggeredSpanCount = 2
    private var gridSpanCount = 3

    private fun retryInitialLoad() {
        pageLoader.retry()
    }

    private fun loadMore() {
        pageLoader.load(this)
    }

    /**
     * A null or unknown layout type leaves the list untouched. The adapter is only rebuilt when
     * none exists or the current one is of the other kind. setupRecyclerView always runs, so the
     * layout manager and decorations are rebuilt on every emission.
     */
    private fun onLayoutTypeChanged(layoutType: IndexLayoutType?) {
        when (layoutType) {
            IndexLayoutType.Staggered -> {
                if (!isAdapterInitialized() || currentAdapter !is IndexStaggeredAdapter) {
                    replaceAdapter(createAdapter(layoutType))
                }
                setupRecyclerView(currentAdapter, layoutType)
            }
            IndexLayoutType.Grid -> {
                if (!isAdapterInitialized() || currentAdapter !is IndexGridAdapter) {
                    replaceAdapter(createAdapter(layoutType))
                }
                setupRecyclerView(currentAdapter, layoutType)
            }
            else -> {}
        }
    }

    /**
     * The top padding on the root keeps the toolbar below the status bar. The bottom padding on
     * the list lets its last items scroll clear of the navigation bar.
     */
    private fun applyWindowInsets(windowInsets: WindowInsetsCompat) {
        val insets = windowInsets.systemBarInsets()

        binding.root.apply {
            updatePadding(top = insets.top)
        }
        binding.recyclerView.apply {
            updatePadding(bottom = insets.bottom)
        }

        dispatchWindowInsets(windowInsets)
    }

    private fun setupRecyclerView(indexAdapter: IndexBaseAdapter, indexLayoutType: IndexLayoutType) {
        when (indexLayoutType) {
            IndexLayoutType.Grid -> {
                binding.recyclerView.apply {
                    layoutManager = GridLayoutManagerFixed(requireContext(), gridSpanCount).apply {
                        // Both the span count and the view type are read lazily through lambdas,
                        // so later changes to gridSpanCount are seen. The view types come from the
                        // attached concat adapter, so positions include the loader's own rows.
                        spanSizeLookup = IndexGridSpanSizeLookup(
                            { gridSpanCount },
                            { position -> getItemViewTypeAt(position) }
                        )
                    }
                    itemAnimator = CollectionFeedItemAnimator()
                    // Clearing every decoration first stops spacing from stacking when the layout
                    // type is switched repeatedly.
                    while (itemDecorationCount > 0) {
                        removeItemDecorationAt(0)
                    }
                    addItemDecoration(IndexGridItemDecoration())
                    removeOnScrollListener(pageScrollListener)
                    adapter = pageLoader.concatAdapter(indexAdapter)
                }
            }
            IndexLayoutType.Staggered -> {
                binding.recyclerView.apply {
                    layoutManager = StaggeredGridLayoutManagerFixed(staggeredSpanCount, StaggeredGridLayoutManager.VERTICAL)
                    itemAnimator = CollectionFeedItemAnimator()
                    while (itemDecorationCount > 0) {
                        removeItemDecorationAt(0)
                    }
                    addItemDecoration(IndexStaggeredItemDecoration())
                    // Removing before adding keeps the scroll listener attached exactly once, even
                    // when this setup runs again for the same layout.
                    removeOnScrollListener(pageScrollListener)
                    addOnScrollListener(pageScrollListener)
                    adapter = pageLoader.concatAdapter(indexAdapter)
                }
            }
            else -> {}
        }
    }

    /**
     * Returns null while no adapter is attached to the list.
     */
    private fun getItemViewTypeAt(position: Int): Int? {
        return binding.recyclerView.adapter?.getItemViewType(position)
    }

    private fun setupPageLoader() {
        binding.emptyView.Config()
            .retryListener { retryInitialLoad() }
            .attach(pageLoader)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
    }

    private fun setupWindowInsets() {
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBar())

        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsets ->
            applyWindowInsets(windowInsets)
        }
    }

    override fun setupObserver() {
        super.setupObserver()

        // Observe layout type changes
        layoutViewModel.layoutType.observe(viewLifecycleOwner) { layoutType ->
            onLayoutTypeChanged(layoutType)
        }

        // Observe window metrics for span count updates
        viewModel.windowMetrics.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { windowMetrics ->
            windowMetrics ?: return@collectWithLifecycle

            // Only the width breakpoint matters here. The medium lower bound is 600dp, and widths
            // below it fall back to 2 staggered and 3 grid columns.
            val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(windowMetrics.widthDp, windowMetrics.heightDp)
            if (windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
                // For an 840dp-wide window, 840/220 = 3.82 rounds to 4 staggered columns and
                // 840/140 = 6 grid columns. At 600dp the result is 3 and 4.
                staggeredSpanCount = (windowMetrics.widthDp / 220f).roundToInt()
                gridSpanCount = (windowMetrics.widthDp / 140f).roundToInt()
            } else {
                staggeredSpanCount = 2
                gridSpanCount = 3
            }

            // Apply the new span count to the current layout manager and refresh the adapter
            binding.recyclerView.layoutManager.apply {
                // Only the span count matching the active layout manager is applied. The other one
                // is kept for the next layout switch. Items are re-bound only when the count
                // actually changes, so repeated metrics emissions with the same width cause no
                // extra work.
                when (this) {
                    is StaggeredGridLayoutManager -> {
                        if (spanCount != staggeredSpanCount) {
                            spanCount = staggeredSpanCount
                            binding.recyclerView.adapter?.let { it.notifyAllItemsChanged() }
                        }
                    }
                    is GridLayoutManager -> {
                        if (spanCount != gridSpanCount) {
                            spanCount = gridSpanCount
                            binding.recyclerView.adapter?.let { it.notifyAllItemsChanged() }
                        }
                    }
                }
            }
        }
    }

    /**
     * The category name is only known once the first page has arrived. Later pages leave the title
     * as it is.
     */
    override fun onPageLoaded(isInitial: Boolean) {
        if (isInitial) {
            binding.toolbar.title = repository.categoryName
        }
    }

    override fun createPageLoadConfig(): PageLoadConfig {
        // This lambda is the loader's load-more callback, which forwards to pageLoader.load(this).
        return PageLoadConfig({ loadMore() })
    }

    /**
     * Pull-to-refresh reloads the page.
     */
    override fun createRefreshHelper(): RefreshHelper {
        // The helper is bound to the layout's refresh view, and each pull calls refreshPage.
        val helper = RefreshHelper(binding.refreshLayout)

        helper.setOnRefreshListener { refreshPage() }

        return helper
    }

    /**
     * Refresh issues the same pageLoader.load(this) call as loadMore. Any reset of the paging
     * state is left to pageLoader.
     */
    private fun refreshPage() {
        pageLoader.load(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edge-to-edge and the insets callback are installed before the other views are
        // configured, so the padding is in place when the first insets arrive.
        setupWindowInsets()
        setupToolbar()
        setupPageLoader()
    }
}
