/*
 * Shows the live home "recommend" tab as a two-column grid of live rooms, with an optional banner
 * header above them. Data is loaded one page at a time by cursor in loadPage. A request with no
 * cursor also fetches the banners into `pages`. Each page response is joined by uuid into
 * composites and passed to pageLoader, which drives the paging, empty and reload state.
 * Pull-to-refresh, the empty-view retry and reselecting the tab all restart loading. Tapping a
 * banner may first go through a login screen, and that screen's result reopens the banner URL.
 */
package com.velvoto.crucio.live.livehome.recommend

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.openUri
import com.velvoto.crucio.live.livehome.recommend.adapter.LiveRecommendHeaderAdapter
import com.velvoto.crucio.live.livehome.recommend.adapter.LiveRecommendPageAdapter
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import app.dto.AppConfig
import unnamed.dp
import li.etc.skycommons.view.setInsetsCallback
import ktx.dimenPx
import app.util2.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectFlow
import li.etc.paging.common.PagingConfig
import li.etc.paging.common.PagingResult
import li.etc.paging.pageloader3.PageLoadCallback
import app.room2.RoomComposite as LiveComposite
import livecomposite.LiveRecommend
import nb.LiveBanner as Banner
import livemodel.GiftTaskRecordMapper
import nb.LiveSessionPage as LiveSessionsResponse
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import com.velvoto.crucio.feature.home.HomeViewModel

/**
 * 直播首页：推荐
 */
class LiveRecommendPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view), PageLoadCallback {
    private val homeViewModel by activityViewModels<HomeViewModel>()
    private val binding: FragmentRefreshRecyclerViewBinding by viewBinding(FragmentRefreshRecyclerViewBinding::bind)
    /**
     * Shared loader state: its resetPending and reloading flags are read by loadPage and the
     * tab-reselect handler, and it builds the concat adapter the grid shows.
     */
    private val pageLoader = RecommendLoaderState()
    /**
     * Registered as a property initializer because AndroidX requires registerForActivityResult to
     * be called before the fragment is created.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleLoginResult)
    /**
     * Holds zero or one Banners entry; it is written inside the IO flow and read later on the main
     * thread when a result is collected.
     */
    private var pages: List<LiveRecommend.Banners> = listOf()

    /**
     * NONE is used because these adapters are only touched from the main thread during view setup
     * and callbacks.
     */
    private val headerAdapter by lazy(LazyThreadSafetyMode.NONE) { createHeaderAdapter() }
    private val pageAdapter by lazy(LazyThreadSafetyMode.NONE) { createPageAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets()
        setupRecyclerView()
        setupEmptyView()
        observeViewModel()
    }

    /**
     * Builds a flow that runs on IO, converts one page, then on the main thread feeds pageLoader
     * on success or onLoadError on failure; a null cursor means the first page.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val flow = flow {
                // 第一页额外加载 Banner，失败时不显示
                if (cursor == null) {
                    // Banner errors never fail the page: any exception or an empty banner list
                    // leaves `pages` empty, so the header shows nothing.
                    pages = try {
                        val banners = LiveApi.getBanners().single()
                        if (banners.isNotEmpty()) {
                            listOf(LiveRecommend.Banners(banners))
                        } else {
                            emptyList()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emptyList()
                    }
                    // The catch above also swallows CancellationException, so cancellation is
                    // rechecked here before the session request starts.
                    currentCoroutineContext().ensureActive()
                }

                // Unlike the banners, a failure here propagates to handleApiError and is reported
                // as a load error.
                val liveSessions = LiveApi.getLiveSessions(cursor, "recommend").single()

                emit(convertPage(liveSessions))
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }

            flow.handleApiError { tip ->
                pagingConfig.markLoaded()
                pageLoader.onLoadError(tip)
            }.collect {
                // Banners are pushed to the header only while a reset is pending, so loading later
                // pages does not touch the header.
                if (pageLoader.resetPending.get()) {
                    headerAdapter.setBanners(pages)
                }

                pagingConfig.markLoaded()
                pageLoader.handleLoadSuccess(it)
            }
        }
    }

    override fun createPagingConfig(): PagingConfig {
        return PagingConfig({ pageLoader.onDataLoaded(this, null, null, false) })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.root).apply {
            // Pull-to-refresh asks pageLoader for a full reload (argument true), which leads back
            // to a first-page load.
            setOnRefreshListener { pageLoader.requestReload(true) }
        }
    }

    private fun createHeaderAdapter(): LiveRecommendHeaderAdapter {
        return LiveRecommendHeaderAdapter(object : LiveRecommendHeaderAdapter.BannerSelectListener {
            override fun onBannerSelected(banner: Banner) {
                // A banner link that needs login, opened while logged out, goes through
                // LandingActivity with the URL attached as a "redirect_url" extra;
                // handleLoginResult opens it after a successful login.
                if (banner.link.needLogin && !AuthStore.instance.isLoggedIn) {
                    val intent = LandingActivity.createIntent(requireContext(), "redirect_url", banner.link.url)
                    loginLauncher.launch(intent)
                } else {
                    openUri(requireActivity(), Uri.parse(banner.link.url))
                }
            }
        })
    }

    private fun createPageAdapter(): LiveRecommendPageAdapter {
        return LiveRecommendPageAdapter(object : LiveRecommendPageAdapter.PageCallback {
            override fun onCompositeSelected(composite: LiveComposite) {
                LiveActivity.startActivity(requireContext(), composite)
            }
        })
    }

    private fun setupEmptyView() {
        binding.emptyView.Builder()
            .setEmpty(R.drawable.ic_live_empty, AppConfig.get().emptyLivesMessage)
            .setOnRetryListener { pageLoader.requestReload(true) }
            .attach(pageLoader)
    }

    private fun setupRecyclerView() {
        // The header adapter is inserted at index 0 so banners sit above the paged items in the
        // same list.
        val concatAdapter = pageLoader.createConcatAdapter(pageAdapter)
        concatAdapter.addAdapter(0, headerAdapter)

        binding.recyclerView.updatePadding(left = dp(12), top = dp(20), right = dp(12))
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 2).apply {
            // Uses a span count of 2, matching the grid; the lookup gets the concat adapter so it
            // can size header and page rows differently.
            spanSizeLookup = LiveRecommendPageAdapter.SpanLookup(concatAdapter, 2)
        }
        binding.recyclerView.adapter = concatAdapter
    }

    private fun observeViewModel() {
        homeViewModel.bottomBarHeight.observe(
            viewLifecycleOwner,
            ::updateRecyclerPadding
        )
        CrucioEvents.Global.tabReselectFlow().collectFlow(this, Lifecycle.State.RESUMED) {
            if (it == R.id.menu_home_tab_celebrity) {
                // Skipped while a refresh or reload is already running, so repeated tab taps
                // cannot start overlapping loads.
                if (!refreshHelper.isRefreshing() && !pageLoader.reloading.get()) {
                    refreshHelper.autoRefresh()
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Bottom padding is the fixed dimen plus the bar height, for example 48 + 56 = 104 px.
     * setupInsets also writes the bottom padding, so whichever call runs last sets it.
     */
    private fun updateRecyclerPadding(bottomPadding: Int) {
        binding.recyclerView.updatePadding(
            left = dp(12),
            top = dp(20),
            right = dp(12),
            bottom = dimenPx(App.context, R.dimen.bottom_button_height_without_padding) + bottomPadding
        )
    }

    private fun setupInsets() {
        binding.root.setInsetsCallback { _, insets ->
            val bottomInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.recyclerView.updatePadding(bottom = bottomInsets.bottom)
        }
    }

    private class RecommendLoaderState : LoaderState<LiveRecommend.Item>() {
        override fun isEmpty(): Boolean {
            // The list counts as empty when there is no adapter or its item count is 0.
            return (adapter?.itemCount ?: 0) <= 0
        }
    }

    private fun handleLoginResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) {
            return
        }

        // These extras come back from LandingActivity, which is launched with "redirect_url" as
        // the bundle type.
        val bundleType = activityResult.data?.getStringExtra("bundle_type")
        val bundleUrl = activityResult.data?.getStringExtra("bundle_url")
        // Only a "redirect_url" result with a non-empty URL is acted on; any other result is
        // ignored.
        if (bundleType.isNullOrEmpty() || bundleUrl.isNullOrEmpty() || bundleType != "redirect_url") {
            return
        }

        openUri(requireActivity(), Uri.parse(bundleUrl))
    }

    private fun convertPage(liveSessions: LiveSessionsResponse): PagingResult<List<LiveRecommend.Item>> {
        // associateBy keeps the last entry for a duplicate uuid; the three maps give the mapper
        // lookups by id.
        val sessions = liveSessions.sessions.associateBy { it.uuid }
        val users = liveSessions.users.associateBy { it.uuid }
        val rooms = liveSessions.rooms.associateBy { it.uuid }

        // Page ids the mapper cannot turn into a composite are dropped. Gifts default to 0. The
        // flag is true when the room's host is the current user.
        val items = liveSessions.page.list.mapNotNull { id ->
            val gift = liveSessions.gifts[id] ?: 0L
            GiftTaskRecordMapper.toLiveComposite(id, sessions, users, rooms)?.let {
                LiveRecommend.Item(it, gift, it.host.uuid == liveSessions.currentUserUuid)
            }
        }

        // The response's cursor and hasMore are passed through unchanged, so the next loadPage
        // call receives that cursor.
        return PagingResult(items, liveSessions.page.cursor, liveSessions.page.hasMore)
    }
}
