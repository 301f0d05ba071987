/*
 * Shows one index category as a standalone paged list that switches between a two-column staggered
 * layout and a three-column grid whenever the observed layout type changes. onViewCreated sets up
 * window insets, toolbar navigation and the empty view. observeLayoutType subscribes to
 * layoutViewModel, and each change keeps or recreates the adapter before applyLayout rebuilds the
 * RecyclerView's layout manager, decorations and concat adapter. Pull-to-refresh and the loader
 * config callback both call pageLoader.refresh with this fragment as listener, while the empty
 * view's retry calls pageLoader.reload.
 */
package com.velvoto.crucio.ui.index.category

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentIndexCategoryPageStandaloneBinding
import com.velvoto.crucio.recycler.animator.CollectionFeedItemAnimator
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.recycler.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.applyInsets
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import com.velvoto.crucio.ui.index.adapter.IndexGridAdapter
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import com.velvoto.crucio.ui.index.adapter.IndexStaggeredAdapter
import com.velvoto.crucio.ui.index.tools.IndexGridItemDecoration
import com.velvoto.crucio.ui.index.tools.IndexGridSpanSizeLookup
import com.velvoto.crucio.ui.index.tools.IndexStaggeredItemDecoration
import com.velvoto.crucio.view.refreshlayout.RefreshHelper
import app.paging.common.LoaderConfig
import li.etc.paging.pageloader3.PageLoadListener
import navigation.launchFragment
import screen.isNightMode
import screen.setStatusBarTheme
import app.util2.viewBinding
import unnamed.setWindowInsetsListener

class IndexCategoryStandalonePageFragment : IndexCategoryPageBaseFragment(R.layout.fragment_index_category_page_standalone), PageLoadListener {
    val binding: FragmentIndexCategoryPageStandaloneBinding by viewBinding(FragmentIndexCategoryPageStandaloneBinding::bind)

    /**
     * Rebuilds the list for the given layout type. Both branches clear every decoration before
     * adding one, so repeated switches never stack spacing. The staggered branch removes and then
     * re-adds scrollListener so it is attached exactly once, while the grid branch only removes
     * it.
     */
    private fun applyLayout(indexAdapter: IndexBaseAdapter, layoutType: IndexLayoutType) {
        when (layoutType) {
            IndexLayoutType.Staggered -> {
                val spanCount = 2
                binding.recyclerView.run {
                    layoutManager = StaggeredGridLayoutManagerFixed(spanCount, RecyclerView.VERTICAL)
                    itemAnimator = CollectionFeedItemAnimator()

                    // Always removes index 0, because the remaining decorations shift down after
                    // each removal; this loops until none are left.
                    while (itemDecorationCount > 0) {
                        removeItemDecorationAt(0)
                    }
                    addItemDecoration(IndexStaggeredItemDecoration(spanCount))

                    removeOnScrollListener(scrollListener)
                    addOnScrollListener(scrollListener)
                    // The adapter is set last, after the layout manager, animator and decoration
                    // are in place.
                    adapter = pageLoader.buildConcatAdapter(indexAdapter)
                }
            }
            IndexLayoutType.Grid -> {
                // The concat adapter is built before the layout manager here because the span size
                // lookup below is given that adapter along with the span count of 3.
                val adapter = pageLoader.buildConcatAdapter(indexAdapter)
                val spanCount = 3
                val gridLayoutManager = GridLayoutManagerFixed(requireContext(), spanCount)
                gridLayoutManager.spanSizeLookup = IndexGridSpanSizeLookup(adapter, spanCount)

                binding.recyclerView.run {
                    layoutManager = gridLayoutManager
                    itemAnimator = CollectionFeedItemAnimator()

                    while (itemDecorationCount > 0) {
                        removeItemDecorationAt(0)
                    }
                    addItemDecoration(IndexGridItemDecoration(spanCount))

                    removeOnScrollListener(scrollListener)
                    this.adapter = adapter
                }
            }
            else -> {}
        }
    }

    /**
     * The loader config's callback calls reloadPages, which refreshes through pageLoader with this
     * fragment as listener.
     */
    override fun createPageLoader(): LoaderConfig {
        return LoaderConfig({ reloadPages() })
    }

    override fun createRefreshHelper(): RefreshHelper {
        val refreshHelper = RefreshHelper(binding.refreshLayout)
        refreshHelper.setRefreshListener { refreshPages() }
        return refreshHelper
    }

    private fun reloadPages() {
        pageLoader.refresh(this)
    }

    private fun refreshPages() {
        pageLoader.refresh(this)
    }

    private fun setupEmptyView() {
        // Retry on the empty view calls reload, not refresh, so it goes through a different
        // pageLoader path than pull-to-refresh.
        binding.emptyView.Builder().setRetryListener { reloadFirstPage() }.bind(pageLoader)
    }

    private fun reloadFirstPage() {
        pageLoader.reload()
    }

    private fun setupNavigation() {
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    private fun onNavigationClick(view: View) {
        // Navigation finishes the whole hosting activity rather than popping only this fragment.
        requireActivity().finish()
    }

    /**
     * A new adapter is created only when none exists or the current one belongs to the other
     * layout; otherwise the existing adapter is reapplied, keeping its items. For example, Grid
     * arriving while an IndexGridAdapter is current reuses it. Null or any other type falls to
     * else and changes nothing.
     */
    private fun onLayoutTypeChanged(layoutType: IndexLayoutType?) {
        when (layoutType) {
            IndexLayoutType.Staggered -> {
                if (!hasAdapter() || currentAdapter !is IndexStaggeredAdapter) {
                    adapter = createAdapter(layoutType!!)
                }
                applyLayout(currentAdapter, layoutType!!)
            }
            IndexLayoutType.Grid -> {
                if (!hasAdapter() || currentAdapter !is IndexGridAdapter) {
                    adapter = createAdapter(layoutType!!)
                }
                applyLayout(currentAdapter, layoutType!!)
            }
            else -> {}
        }
    }

    private fun setupWindowInsets() {
        val window = requireActivity().window
        // Light status bar icons are requested only when the resources are not in night mode.
        window.setStatusBarTheme(lightStatusBar = !isNightMode(resources))
        setWindowInsetsListener(binding.root, ::applyWindowInsets)
    }

    // Keeps the content below the status bar and the list above the navigation bar.
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat) {
        // Status bar height ignores visibility, so the top padding stays even while the bar is
        // hidden. The navigation bar inset uses getInsets, so the bottom padding drops to zero
        // when that bar is hidden.
        binding.root.updatePadding(top = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top)
        binding.recyclerView.updatePadding(bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        applyInsets(windowInsets)
    }

    override fun observeLayoutType() {
        // The base class observer is registered first, then this fragment's own layout observer,
        // which is bound to the view lifecycle.
        super.observeLayoutType()
        layoutViewModel.liveData.observe(viewLifecycleOwner, ::onLayoutTypeChanged)
    }

    override fun updateTitle(isRest: Boolean) {
        // When isRest is false the toolbar keeps whatever title it already shows.
        if (isRest) {
            binding.toolbar.title = category.title
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupNavigation()
        setupEmptyView()
    }

    companion object Launcher {
        /**
         * The category uuid travels in its own args bundle under "bundle_uuid", separate from the
         * bundle made by BaseActivity.createArgs. Both go to launchFragment with this class's
         * name.
         */
        fun start(context: Context, categoryUuid: String) {
            val clazz = IndexCategoryStandalonePageFragment::class.java
            val intentBundle = BaseActivity.createArgs()
            val args = Bundle().apply {
                putString("bundle_uuid", categoryUuid)
            }

            launchFragment(context, clazz.name, intentBundle, args)
        }
    }
}
