/*
 * Shows a discovery screen: a two-column staggered feed with category and leaderboard headers,
 * loaded through Discovery2Repository and paged by a shared page loader. onCreate builds the
 * repository. onViewCreated then wires insets, clicks, the recycler, the search hints and the
 * observers. Pull-to-refresh, the empty-view retry and re-selecting the tab all call
 * requestReload(true) on the page loader, and loadPage serves each cursor. Every fetch runs its
 * flow on IO inside the view lifecycle scope and ends its loading state in onCompletion, on
 * success or on error.
 */
package com.velvoto.crucio.ui.discovery.gallery

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import unnamed.DiscoveryCategoryBean as DiscoveryCategory
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.databinding.FragmentDiscoveryBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.animator.CollectionFeedItemAnimator
import com.velvoto.crucio.recycler.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.discovery.gallery.adapter.DiscoveryCategoryAdapter
import com.velvoto.crucio.ui.discovery.gallery.decoration.DiscoveryItemDecoration
import com.velvoto.crucio.ui.discovery.gallery.adapter.DiscoveryLeaderboardTabAdapter
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.discovery.tag.DiscoveryTagFragment
import com.velvoto.crucio.ui.index.adapter.IndexAdapter
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import com.velvoto.crucio.ui.index.adapter.IndexStaggeredAdapter
import com.velvoto.crucio.ui.index.tools.IndexModuleItemRepository
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.search.SearchActivity
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import unnamed.DimenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.DiscoveryLeaderboardGroupComposite
import li.etc.lifecycle.collectWithLifecycle
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardRepository
import com.velvoto.crucio.ui.index.tools.IndexFeedAdLoader
import unnamed.ActivityLauncher
import unnamed.CoWriterPageLoader
import unnamed.JsonHolder
import kotlinx.serialization.encodeToString
import unnamed.LazyLoadController
import model.ItemModel
import com.velvoto.crucio.recycler.paging.PageLoader3 as ItemContext
import screen.ScreenUtils
import app.util2.viewBinding
import unnamed.StoryComposite
import unnamed.showToast
import kotlin.LazyThreadSafetyMode
import com.velvoto.crucio.feature.home.HomeViewModel
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import unnamed.isDarkMode
import unnamed.setWindowInsetsListener

/**
 * Implements CoWriterPageLoader so the page loader can ask for pages through loadPage.
 * BaseRefreshFragment receives refreshHelper and lazyDataHelper from the two create overrides at
 * the bottom.
 */
class Discovery2Fragment : BaseRefreshFragment(R.layout.fragment_discovery), CoWriterPageLoader {
    val binding by viewBinding(FragmentDiscoveryBinding::bind)
    /**
     * Assigned in onCreate, and every loading path reads it, so nothing may touch it before
     * onCreate runs.
     */
    private lateinit var repository: Discovery2Repository
    private val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Lives as long as the fragment, not the view. Its reloading and resetPending flags gate the
     * tab refresh and the tag guide.
     */
    private val pageLoader = ItemContext<IndexAdapter>()
    /**
     * One instance is kept so setupRecyclerView can remove it before adding it, which leaves at
     * most one registration.
     */
    private val staggeredScrollListener = StaggeredDecorationFixedScrollListener()
    /**
     * Created once in setupRecyclerView and kept across view recreation, together with its
     * tracking setup.
     */
    private lateinit var indexAdapter: IndexBaseAdapter
    /**
     * NONE is enough because these adapters are touched only from the main thread, and once
     * created they outlive each view.
     */
    val categoryAdapter by lazy(LazyThreadSafetyMode.NONE) { createCategoryAdapter() }
    val leaderboardTabAdapter by lazy(LazyThreadSafetyMode.NONE) { createLeaderboardTabAdapter() }
    /**
     * Registered at construction, as the Activity Result API requires;
     * IndexCallback.onLandingRequested launches through it and results arrive in onActivityResult.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResult(it)
    }

    private fun createCategoryAdapter() = DiscoveryCategoryAdapter().apply {
        setListener(CategoryCallback())
    }

    private fun createLeaderboardTabAdapter() = DiscoveryLeaderboardTabAdapter().apply {
        setListener(LeaderboardTabCallback())
    }

    inner class LeaderboardTabCallback : DiscoveryLeaderboardTabAdapter.Listener {
        /**
         * The adapter calls this lambda with a leaderboard uuid and its group. The tabs are
         * refreshed both after an API error and after each emission, so a tab never stays in a
         * loading state.
         */
        override fun getDataFetcher(): ((String, DiscoveryLeaderboardGroupComposite) -> Unit)? =
            { leaderboardUuid, leaderBoardGroupComposite ->
                viewLifecycleOwner.lifecycleScope.launch {
                    repository.fetchLeaderboard(leaderboardUuid, leaderBoardGroupComposite)
                        .flowOn(Dispatchers.IO)
                        .catchApiErrorWithCallback {
                            leaderboardTabAdapter.refreshTabs()
                        }.collect {
                            leaderboardTabAdapter.refreshTabs()
                        }
                }
            }

        /**
         * Opens the full leaderboard page, passing the current group title and reading orientation
         * as arguments.
         */
        override fun onMoreClick(currentGroupTitle: String, currentReadingOrientation: String) {
            ActivityLauncher.startFragment(
                requireActivity(), LeaderBoardPageFragment::class.java.name, BaseActivity.createDefaultArgs(),
                LeaderBoardRepository.buildArguments(text = currentGroupTitle, type = currentReadingOrientation)
            )
        }

        override fun onStoryClick(storyComposite: StoryComposite, sourceUuid: String) {
            // The sourceUuid becomes the once data handed to the story screen.
            StoryJumpHelper.openStory(requireActivity(), storyComposite, StoryJumpHelper.StoryOnceData.create(sourceUuid))
        }
    }

    inner class CategoryCallback : DiscoveryCategoryAdapter.Listener {
        override fun onTagClick(name: String) {
            TagDetailFragment.start(requireActivity(), name, null)
        }

        override fun onCategoriesClick(categories: List<DiscoveryCategory>) {
            val args = Bundle()
            // The list is encoded with kotlinx.serialization under the key bundle_json, so the
            // opened fragment must decode it from that key.
            args.putString("bundle_json", JsonHolder.json.encodeToString(categories))
            ActivityLauncher.startFragment(requireActivity(), DiscoveryTagFragment::class.java.name, BaseActivity.createBundle(3), args)
        }
    }

    /**
     * Reloads only when the orientation the repository holds differs from AuthStore's. For
     * example, if the repository holds male and AuthStore now says female, a reload is requested;
     * if both match, nothing happens.
     */
    private fun reloadIfUserChanged() {
        if (repository.readingOrientation != AuthStore.instance.readingOrientation) {
            pageLoader.requestReload(true)
        }
    }

    /**
     * Loads the horizontal items of one index module into that module's own page loader, which
     * shadows the fragment field. finishReload runs in onCompletion on both outcomes, and an error
     * is also recorded on the loader and shown as a toast.
     */
    private fun onIndexModuleLoaded(pageLoader: ItemContext<ItemModel>, indexModuleComposite: IndexModuleComposite) {
        viewLifecycleOwner.lifecycleScope.launch {
            IndexModuleItemRepository.fetchHorizontalItem(indexModuleComposite)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                }
                .catchApiErrorWithCallback {
                    pageLoader.onLoadError(it)
                    showToast(it)
                }
                .collect {
                    pageLoader.handleLoadSuccess(it)
                }
        }
    }

    /**
     * Hands this fragment to the page loader with null arguments. It is the lazy controller's
     * first callback.
     */
    private fun reloadPageLoader() {
        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun refreshAccount() {
        reloadIfUserChanged()
    }

    private fun reloadOnRefresh() {
        pageLoader.requestReload(true)
    }

    private fun reloadPage() {
        pageLoader.requestReload(true)
    }

    private fun setupRecyclerView() {
        // A retry from the empty view reloads the whole page.
        binding.emptyView.Builder().setRetryListener { reloadPage() }.attach(pageLoader)

        // The guard keeps one adapter, and its tracking session, across view recreations.
        if (!::indexAdapter.isInitialized) {
            indexAdapter = createIndexAdapter().apply {
                setupTrackData(TrackData("发现"), hasSessionProvider = true)
            }
        }

        binding.recyclerView.apply {
            // Two columns, scrolling vertically.
            layoutManager = StaggeredGridLayoutManagerFixed(2, StaggeredGridLayoutManager.VERTICAL)
            itemAnimator = CollectionFeedItemAnimator()

            // Clearing every decoration first guarantees exactly one DiscoveryItemDecoration, even
            // if this setup runs again on the same view.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(DiscoveryItemDecoration())
            removeOnScrollListener(staggeredScrollListener)
            addOnScrollListener(staggeredScrollListener)

            // Category and leaderboard headers sit in front of the paged index list.
            adapter = pageLoader.createConcatAdapter(indexAdapter).apply {
                // Both headers are inserted at index 0, so the category adapter added second ends
                // up first, giving the order categories, leaderboard, then the page loader's
                // adapters.
                addAdapter(0, leaderboardTabAdapter)
                addAdapter(0, categoryAdapter)
            }
        }
    }

    private fun setupClickListeners() {
        binding.searchTextView.setOnClickListener { onSearchClick(it) }
        binding.genderSwitcher.setOnClickListener { onReadingOrientationClick(it) }
    }

    private fun onSearchClick(view: View) {
        SearchActivity.start(requireActivity())
    }

    private fun onReadingOrientationClick(view: View) {
        // The switcher flips the reading orientation; AuthStore posts the change (as Discovery3Fragment).
        AuthStore.getInstance().setOrientation(if (AuthStore.getInstance().orientation == "male") "female" else "male")
    }

    private fun observeViewModel() {
        // The bottom padding comes from the activity-scoped view model, so it follows the host's
        // navigation area.
        homeViewModel.bottomPadding.observe(viewLifecycleOwner) { updateRecyclerPadding(it) }

        // Only while STARTED: an orientation change reloads only if it differs from what the
        // repository holds.
        CrucioEvents.Global.genderFlow.collectWithLifecycle(this, Lifecycle.State.STARTED) {
            reloadIfUserChanged()
        }

        // Runs only while RESUMED. Re-selecting the discovery tab refreshes and scrolls to the top
        // unless a refresh or reload is already running, so repeated taps do not stack loads.
        CrucioEvents.Global.tabIdFlow.collectWithLifecycle(this, Lifecycle.State.RESUMED) { tabId ->
            if (tabId == R.id.discovery_view && !refreshHelper.isRefreshing() && !pageLoader.reloading.get()) {
                refreshHelper.startRefresh()
                binding.recyclerView.scrollToPosition(0)
            }
        }

        // Runs on every theme emission: dark mode uses a fixed background color, otherwise the
        // theme's window gradient is used.
        DecorationThemeManager.currentTheme.collectWithLifecycle(viewLifecycleOwner) { snapshot ->
            if (isDarkMode(resources)) {
                binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.android_background_dark))
            } else {
                binding.root.background = DimenUtils.toDrawable(snapshot.config.getWindowGradientData())
            }
        }
    }

    private fun updateRecyclerPadding(paddingBottom: Int?) {
        // The padding is the navigation height plus the given value; for example 168 px of
        // navigation height plus 30 gives 198 px.
        binding.recyclerView.updatePadding(
            bottom = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.common_navigation_height) + paddingBottom!!
        )
    }

    private fun setupWindowInsets() {
        binding.root.setWindowInsetsListener { view, windowInsets ->
            val statusBarInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            view.updatePadding(top = statusBarInsets.top)
        }
    }

    /**
     * Acts only on RESULT_OK with both extras non-empty and the type redirect_url, which is the
     * type onLandingRequested sends; anything else is ignored.
     */
    private fun onActivityResult(it: ActivityResult) {
        if (it.resultCode != Activity.RESULT_OK) {
            return
        }

        val type = it.data?.getStringExtra("bundle_type")
        val url = it.data?.getStringExtra("bundle_url")

        if (type.isNullOrEmpty() || url.isNullOrEmpty()) {
            return
        }

        if (type == "redirect_url") {
            DeepLinkRouter.route(requireActivity(), Uri.parse(url))
        }
    }

    fun showTagGuide() {
        // The flag defaults to false, and this method only reads it, so the guide shows on each
        // call while the stored value stays false.
        val discoveryTagGuide = MmkvSettings.getBoolean2("discovery_tag_guide", false)

        if (!discoveryTagGuide) {
            DiscoveryTagGuide(requireActivity()).show(requireView())
        }
    }

    /**
     * The flow emits two kinds of result. Header fills the category and leaderboard adapters. Feed
     * marks the lazy load done and passes the page to the page loader. An error also marks the
     * lazy load done. onCompletion always ends both the reload and the pull-to-refresh indicator.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchPage(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWithCallback {
                    lazyDataHelper.markLoaded()
                    pageLoader.onLoadError(it)
                }
                .collect {
                    when (it) {
                        is Discovery2Repository.PageResult.Header -> {
                            categoryAdapter.setCategories(it.categories)
                            leaderboardTabAdapter.setLeaderBoardModule(it.leaderboards)
                        }

                        is Discovery2Repository.PageResult.Feed -> {
                            lazyDataHelper.markLoaded()
                            // The flag is read before handleLoadSuccess, so the guide depends on
                            // its state when this page arrived.
                            if (pageLoader.resetPending.get()) {
                                showTagGuide()
                            }
                            pageLoader.handleLoadSuccess(it.pageData)
                        }
                    }
                }
        }
    }

    fun createIndexAdapter(): IndexBaseAdapter {
        return IndexStaggeredAdapter(IndexCallback()).apply {
            // Paging inside a module is forwarded to onIndexModuleLoaded, together with that
            // module's own page loader.
            pageLoadListener = { pageLoader, composite ->
                onIndexModuleLoaded(pageLoader, composite)
            }

            // Only the latest module change request keeps running.
            var job: Job? = null
            // The job variable is captured by this lambda, one per adapter. The module is
            // refreshed after an error and after each emission, so its tab switch always settles.
            fetchDataListener = { indexModuleComposite ->
                job?.cancel()
                job = viewLifecycleOwner.lifecycleScope.launch {
                    IndexModuleItemRepository.fetchStoryMultipleTab(indexModuleComposite)
                        .flowOn(Dispatchers.IO)
                        .catchApiErrorWithCallback {
                            indexAdapter.refreshModule(indexModuleComposite)
                            showToast(it)
                        }
                        .collect {
                            indexAdapter.refreshModule(indexModuleComposite)
                        }
                }
            }
        }
    }

    inner class IndexCallback : ClickCallback {
        override fun onLandingRequested(action: String) {
            // Launched through activityLauncher with the type redirect_url, so a successful result
            // is routed in onActivityResult.
            activityLauncher.launch(LandingActivity.newIntent(requireContext(), "redirect_url", action))
        }

        override fun onStoryClicked(storyComposite: StoryComposite, allowRemoveSubscribed: Boolean?) {
            val activity = requireActivity()
            // The session comes from the adapter's track data, which setupRecyclerView created
            // with hasSessionProvider set to true.
            val onceData = StoryJumpHelper.StoryOnceData.create(indexAdapter.getTrackData().session)
            StoryJumpHelper.openStory(activity, storyComposite, onceData)
        }

        override fun onUrlClicked(url: String) {
            DeepLinkRouter.route(requireActivity(), Uri.parse(url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ad loader is bound to the fragment's lifecycle, not the view's, matching the
        // repository, which lives as long as the fragment.
        repository = Discovery2Repository(IndexFeedAdLoader(requireActivity(), lifecycle))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers registered last reach views that the earlier steps set up, such as the
        // recycler the tab collector scrolls.
        setupWindowInsets()
        setupClickListeners()
        setupRecyclerView()
        setupTopHints()
        observeViewModel()
    }

    fun setupTopHints() {
        // The stored value is a JSON array of strings parsed with fastjson; for example ["a","b"]
        // yields two hints. A missing or empty value yields only the default hint.
        val topHintJsonContent = MmkvSettings.getString2("top_hint_json_content")
        val hintList = ArrayList<String>()

        if (topHintJsonContent.isNullOrEmpty()) {
            hintList.add(getString(R.string.top_hint_default))
        } else {
            hintList.addAll(JSON.parseArray(topHintJsonContent, String::class.java))
        }

        // Starting from the view model's position and writing each flip back keeps the shown hint
        // across view recreation.
        binding.searchFlipView.setData(homeViewModel.currentPosition, hintList)
        binding.searchFlipView.setFlipListener {
            updateTopHintIndex(it)
        }
    }

    private fun updateTopHintIndex(i: Int) {
        homeViewModel.currentPosition = i
    }

    override fun createLazyDataHelper(): LazyLoadController {
        // The first lambda hands the fragment to the page loader; the second only checks whether
        // the reading orientation changed.
        return LazyLoadController({
            reloadPageLoader()
        }, {
            refreshAccount()
        })
    }

    override fun createRefreshHelper(): RefreshHelper {
        // Pulling to refresh requests a full reload, the same as the empty-view retry.
        return RefreshHelper(binding.refreshLayout).apply {
            setOnRefreshListener {
                reloadOnRefresh()
            }
        }
    }
}
