/*
 * Shows a paged two-column staggered story feed for green mode and opens the tapped story in the
 * green-mode story screen. The lazy-load controller starts the first load and pull-to-refresh
 * starts reloads; both go through the page loader, and this fragment supplies loadPage(cursor) for
 * it. loadPage collects the repository flow on the view lifecycle, reports success or error to the
 * page loader, and always ends the reload and refresh state. The page loader also wraps the feed
 * adapter and drives the empty view.
 */
package com.velvoto.crucio.ui.greenmode.page

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentGreenModePageBinding
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.decoration.GreenModeItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.base.applyWindowInsets
import com.velvoto.crucio.ui.greenmode.GreenModeFragment
import com.velvoto.crucio.ui.greenmode.page.adapter.GreenModeAdapter
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem as StoryFeedModel
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.LazyLoadController
import unnamed.CoWriterPageLoader
import com.velvoto.crucio.recycler.paging.PageLoader3 as ItemContext
import li.etc.paging.common.PagingData
import app.util2.viewBinding
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import unnamed.StoryComposite
import unnamed.setWindowInsetsListener

class GreenModePageFragment : BaseRefreshFragment(R.layout.fragment_green_mode_page), CoWriterPageLoader {
    private val binding by viewBinding(FragmentGreenModePageBinding::bind)

    private val repository = GreenModePageRepository()
    /**
     * Holds the paging state shared by loadPage, the refresh helper and the empty view; its
     * resetPending flag is read when each page arrives.
     */
    private val pageLoader: ItemContext<StoryFeedModel> = ItemContext()

    private val adapter = GreenModeAdapter().apply {
        setListener(::openStory)
    }

    private fun openGreenMode(v: View) {
        GreenModeFragment.start(requireActivity())
    }

    private fun openGreenModeFromButton(v: View) {
        GreenModeFragment.start(requireActivity())
    }

    private fun openStory(storyComposite: StoryComposite) {
        Story3GreenActivity.start(requireActivity(), storyComposite.story, storyComposite.collection, true)
    }

    /**
     * The first page is requested only when the lazy-load controller fires, not in onViewCreated.
     */
    override fun createLazyDataHelper(): LazyLoadController = LazyLoadController({
        loadFirstPage()
    })

    private fun loadFirstPage() {
        // Passes this fragment, which implements loadPage, to the loader with no cursor, so the
        // request is for the first page.
        pageLoader.onDataLoaded(this, null, null, false)
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            setRefreshListener { refreshPages() }
        }
    }

    private fun refreshPages() {
        pageLoader.requestReload(true)
    }

    private fun reloadPages() {
        pageLoader.requestReload(true)
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The flow is cold, so nothing is fetched until collect below; the network work runs
            // on IO while collection stays on the main thread.
            val flow = repository.fetchPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion also runs when the upstream fails or the scope is cancelled, so
                    // the spinner and reload state are cleared on every outcome.
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWithCallback {
                    // Marked loaded even on error so the lazy controller does not treat the page
                    // as still pending.
                    lazyDataHelper.markLoaded()
                    pageLoader.onLoadError(it)
                }

            flow.collect {
                lazyDataHelper.markLoaded()
                // The tracking label is set only while the loader reports a pending reset, before
                // the new page replaces the list.
                if (pageLoader.resetPending.get()) {
                    adapter.setupTrackData(TrackData("青少年模式"))
                }
                // The repository's cursor and hasMore pass through unchanged, so a null or
                // exhausted cursor is for the loader to handle.
                pageLoader.handleLoadSuccess(PagingData(it.data, it.cursor, it.hasMore))
            }
        }
    }

    private fun setupWindowInsets() {
        binding.root.setWindowInsetsListener { _, insets ->
            // 处理状态栏和导航栏的 insets
            val root = binding.root
            // Ignoring visibility keeps the top padding stable when the status bar is hidden.
            val statusBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            root.updatePadding(top = statusBarsInsets.top)

            val recyclerView = binding.recyclerView
            val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the list gets the bottom inset, so its last items can scroll clear of the
            // navigation bar.
            recyclerView.updatePadding(bottom = navigationBarsInsets.bottom)

            applyWindowInsets(insets)
        }
    }

    private fun setupRecyclerView() {
        binding.greenModeView.setOnClickListener(::openGreenMode)
        binding.greenModeButton.setOnClickListener(::openGreenModeFromButton)

        val recyclerView = binding.recyclerView
        // The span count of 2 must match the one given to GreenModeItemDecoration.
        recyclerView.layoutManager = StaggeredGridLayoutManagerFixed(2, StaggeredGridLayoutManager.VERTICAL)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // Without this, a changed item would cross-fade, and in a staggered grid that makes
            // cells flicker.
            supportsChangeAnimations = false
        }
        // The loader's concat adapter wraps the feed adapter, so the recycler view never uses the
        // feed adapter directly.
        recyclerView.adapter = pageLoader.createConcatAdapter(adapter)
        recyclerView.addItemDecoration(GreenModeItemDecoration(2))
        recyclerView.addOnScrollListener(StaggeredDecorationFixedScrollListener())
        // The empty view follows the loader's state, and its reconnect button forces a full
        // reload.
        binding.emptyView.Builder().setReconnectClickListener { reloadPages() }.attach(pageLoader)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupRecyclerView()
    }
}
