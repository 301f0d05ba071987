/*
 * Shows the user's followed live sessions as a two-column grid that loads page by page through
 * pageLoader. Pull-to-refresh, tab reselection, the empty-view retry and the paging config all
 * route requests into pageLoader, which calls back into loadPage with a cursor because this
 * fragment is its PageLoadCallback. loadPage fetches the "following" sessions, builds grid items
 * on the IO dispatcher and hands each page back to pageLoader. pagingState and refreshHelper are
 * told when each load ends, and a signed-in user change seen on resume invalidates the paging. The
 * list's bottom padding is set from two sources, window insets and the bottom bar height, so the
 * one that runs last wins.
 */
package com.velvoto.crucio.live.livehome.follow

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.live.livehome.recommend.adapter.LiveRecommendPageAdapter
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.base.viewmodel.AuthViewModel
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import unnamed.DimenUtils
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import screen.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.PagingConfig
import li.etc.paging.common.PagingResult
import li.etc.paging.pageloader3.PageLoadCallback
import livemodel.GiftTaskRecordMapper
import bean.LiveSessionsResponse
import app.room2.RoomComposite as LiveComposite
import model.LivePageModel
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import com.velvoto.crucio.feature.home.HomeViewModel
import unnamed.doOnApplyWindowInsets

class LiveSubscribePageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view), PageLoadCallback {
    private val binding by FragmentBindings.viewBinding(this, FragmentRefreshRecyclerViewBinding::bind)
    private val authViewModel by viewModels<AuthViewModel>()
    private val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Holds the paged items and the reload flag that the refresh guard in observeData checks.
     */
    private val pageLoader = LoaderState<LivePageModel.Item>()
    /**
     * Built on first use in setupRecyclerView and only touched from the main thread, so no lazy
     * locking is used.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    private fun createAdapter(): LiveRecommendPageAdapter {
        return LiveRecommendPageAdapter(CompositeClickListener())
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val flow = LiveApi.getLiveSessions(cursor, "following")
                .map { buildPage(it) }.flowOn(Dispatchers.IO)
                .onCompletion { pageLoader.finishReload(); refreshHelper.finishRefresh() }.catchApiError {
                    pagingState.loadFinished(); pageLoader.onLoadError(it)
                }

            flow.collect {
                pagingState.loadFinished()
                pageLoader.handleLoadSuccess(it)
            }
        }
    }

    private fun buildPage(response: LiveSessionsResponse): PagingResult<List<LivePageModel.Item>> {
        // associateBy keeps the last entry when a uuid repeats, so each lookup gives at most one
        // session, user or room.
        val sessionMap = response.sessions.associateBy { it.uuid }
        val userMap = response.users.associateBy { it.uuid }
        val roomMap = response.rooms.associateBy { it.uuid }
        val activityCounts = response.activityCounts
        // Entries whose composite cannot be built are left out of the page
        val items = response.page.list.mapNotNull { sessionUuid ->
            val activityCount = activityCounts[sessionUuid] ?: 0L
            GiftTaskRecordMapper.toLiveComposite(sessionUuid, sessionMap, userMap, roomMap)?.let {
                LivePageModel.Item(it, activityCount)
            }
        }
        // Items may be fewer than the uuids in the page list. For example, three uuids where one
        // has no matching session give two items, with the cursor and hasMore passed through
        // unchanged.
        return PagingResult(items, response.page.cursor, response.page.hasMore)
    }

    override fun onResume() {
        // The user check runs before super.onResume, and any change invalidates paging so the
        // followed list is loaded again for the new user.
        authViewModel.checkUserChanged { refreshOnAuthChange(it) }

        super.onResume()
    }

    private fun refreshOnAuthChange(@Suppress("UNUSED_PARAMETER") auth: String) {
        pagingState.invalidate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupInsets()
        setupRecyclerView()
        showEmptyState()
        observeData()
    }

    override fun createPagingController(): PagingConfig {
        // The paging config's load request is turned into a pageLoader call through refreshPages.
        return PagingConfig { refreshPages() }
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.root).also {
            it.setOnRefreshListener { reloadOnRetry() }
        }
    }

    private fun refreshPages() {
        // Passes this fragment to the loader as its callback, which is how loadPage gets invoked.
        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun reloadOnRetry() {
        // Pull-to-refresh forces a reload of the first page.
        pageLoader.requestReload(true)
    }

    private fun retryFirstPage() {
        pageLoader.requestReload(true)
    }

    private fun showEmptyState() {
        // The empty view is tied to pageLoader so it follows its state, and its retry button
        // forces a reload.
        binding.emptyView.Builder().setEmptyContent(2131231370, App.getContext().getString(2131886760))
            .setRetryListener { retryFirstPage() }
            .attach(pageLoader)
    }

    private fun setupRecyclerView() {
        // The span lookup below gets this concat adapter, so span sizes are computed over
        // positions in the combined list.
        val concatAdapter = pageLoader.createConcatAdapter(adapter)
        binding.recyclerView.let { recyclerView ->
            recyclerView.updatePadding(
                left = DimenUtils.dp2px(12),
                top = DimenUtils.dp2px(20),
                right = DimenUtils.dp2px(12)
            )
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
                // Stops the cross-fade when an existing item is rebound after a change.
                supportsChangeAnimations = false
            }
            recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 2).apply {
                // The span count passed here must match the grid's 2 columns.
                spanSizeLookup = LiveRecommendPageAdapter.SpanLookup(concatAdapter, 2)
            }
            recyclerView.adapter = concatAdapter
        }
    }

    private fun observeData() {
        homeViewModel.bottomBarHeight().observe(viewLifecycleOwner) {
            updatePadding(it)
        }
        CrucioEvents.Global.tabReselectedEvents().collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            if (it == R.id.refresh) {
                // Skips the tap if a refresh or reload is already running, so one tap cannot start
                // a second load.
                if (!refreshHelper.isRefreshing() && !pageLoader.reloading.get()) {
                    refreshHelper.startRefresh()
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }
    }

    private fun updatePadding(bottomPadding: Int) {
        val left = DimenUtils.dp2px(12)
        val top = DimenUtils.dp2px(20)
        val right = DimenUtils.dp2px(12)
        // Bottom padding is a fixed dimension plus the bar height. For example, 100 px plus a 150
        // px bar gives 250 px, replacing any inset-based value set earlier.
        val bottom = ScreenUtils.getDimensionPixelSize(App.getContext(), 2131165403) + bottomPadding
        binding.recyclerView.setPadding(left, top, right, bottom)
    }

    private fun setupInsets() {
        binding.root.doOnApplyWindowInsets { v, insets ->
            applyBottomInset(v, insets)
        }
    }

    private fun applyBottomInset(@Suppress("UNUSED_PARAMETER") view: View, insets: WindowInsetsCompat) {
        // Only the bottom edge changes, to the navigation bar inset, and the side and top padding
        // are kept.
        binding.recyclerView.updatePadding(
            bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )
    }

    private inner class CompositeClickListener : LiveRecommendPageAdapter.PageCallback {
        override fun onCompositeSelected(composite: LiveComposite) {
            // Tapping a card opens the live screen for that composite.
            LiveActivity.startActivity(requireContext(), composite)
        }
    }
}
