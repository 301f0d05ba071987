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
import category.DiscoveryCategory
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.databinding.FragmentDiscoveryBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.DecorationThemeManager
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.instances.routeUri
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
import com.velvoto.crucio.ui.index.adapter.IndexAdapterCallback
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import com.velvoto.crucio.ui.index.adapter.IndexStaggeredAdapter
import com.velvoto.crucio.ui.index.tools.IndexModuleItemRepository
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.search.SearchActivity
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.ui.tag.TagDetailFragment
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import com.velvoto.crucio.view.widget.readingorientation.ReadingOrientationSwitcherDialog
import drawable.createGradientDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.DiscoveryLeaderboardGroupComposite
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenOwnerOnChanged
import app.paging.common.PagingCallbacks
import li.etc.paging.pageloader3.PageLoadListener
import model.ItemModel
import paging.ItemContext
import app.util2.DialogUtils as DialogHelper
import screen.getDimensionPixelSize
import app.util2.viewBinding
import unnamed.StoryComposite
import toast.showText
import kotlin.LazyThreadSafetyMode
import com.velvoto.crucio.feature.home.HomeViewModel
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import unnamed.isDarkMode
import unnamed.setWindowInsetsListener

class Discovery2Fragment : BaseRefreshFragment(R.layout.fragment_discovery), PageLoadListener {
    val binding by viewBinding(FragmentDiscoveryBinding::bind)
    private lateinit var repository: Discovery2Repository
    private val homeViewModel by activityViewModels<HomeViewModel>()
    private val pageLoader = ItemContext<IndexAdapter>()
    private val staggeredScrollListener = StaggeredDecorationFixedScrollListener()
    private lateinit var indexAdapter: IndexBaseAdapter
    val categoryAdapter by lazy(LazyThreadSafetyMode.NONE) { createCategoryAdapter() }
    val leaderboardTabAdapter by lazy(LazyThreadSafetyMode.NONE) { createLeaderboardTabAdapter() }
    /**
     * The launcher is registered as a property initializer because registration must happen before
     * the fragment is created.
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
        override val leaderBoardFetchListener: (String, DiscoveryLeaderboardGroupComposite) -> Unit =
            { leaderboardUuid, leaderBoardGroupComposite ->
                viewLifecycleOwner.lifecycleScope.launch {
                    repository.fetchLeaderboard(leaderboardUuid, leaderBoardGroupComposite)
                        .flowOn(Dispatchers.IO)
                        .catchApiErrorWithCallback {
                            // The tab adapter is told the load finished on both error and success,
                            // so its loading state never stays on.
                            leaderboardTabAdapter.onLeaderboardLoaded()
                        }.collect {
                            leaderboardTabAdapter.onLeaderboardLoaded()
                        }
                }
            }

        override fun onMoreClick(currentGroupTitle: String, currentReadingOrientation: String) {
            LeaderBoardPageFragment.start(requireActivity(), currentGroupTitle, currentReadingOrientation)
        }

        override fun onStoryClick(storyComposite: StoryComposite, sourceUuid: String?) {
            StoryJumpHelper.openStory(requireActivity(), storyComposite, StoryJumpHelper.StoryOnceData.create(sourceUuid))
        }
    }

    inner class CategoryCallback : DiscoveryCategoryAdapter.Listener {
        override fun onTagClick(name: String) {
            TagDetailFragment.launch(requireActivity(), name)
        }

        override fun onCategoriesClick(categories: List<DiscoveryCategory>) {
            DiscoveryTagFragment.start(requireActivity(), categories)
        }
    }

    private fun reloadIfUserChanged() {
        // A refresh happens only when the orientation the repository last used differs from the
        // stored one. Gender changes and the paging account callback both route through this
        // check.
        if (repository.readingOrientation != AuthStore.instance.readingOrientation) {
            pageLoader.refresh()
        }
    }

    private fun onIndexModuleLoaded(pageLoader: ItemContext<ItemModel>, indexModuleComposite: IndexModuleComposite) {
        viewLifecycleOwner.lifecycleScope.launch {
            IndexModuleItemRepository.loadModuleItems(indexModuleComposite)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.clearUiLoading()
                }
                .catchApiErrorWithCallback {
                    pageLoader.loadFailure(it)
                    showText(it)
                }
                .collect {
                    pageLoader.loadSuccess(it)
                }
        }
    }

    private fun reloadPageLoader() {
        pageLoader.load(this)
    }

    private fun refreshAccount() {
        reloadIfUserChanged()
    }

    private fun reloadOnRefresh() {
        pageLoader.refresh()
    }

    private fun reloadPage() {
        pageLoader.refresh()
    }

    private fun setupRecyclerView() {
        binding.loadingView.Builder().setRetryListener { reloadPage() }.attach(pageLoader)

        // The index adapter is built once per fragment instance and reused when the view is
        // recreated, so its loaded items and exposure tracking carry over to the new RecyclerView.
        if (!::indexAdapter.isInitialized) {
            indexAdapter = createIndexAdapter().apply {
                setupTrackData(TrackData("发现"), trackExposure = true)
            }
        }

        binding.recyclerView.apply {
            // The feed is a two-column vertical staggered grid.
            layoutManager = StaggeredGridLayoutManagerFixed(2, StaggeredGridLayoutManager.VERTICAL)
            itemAnimator = CollectionFeedItemAnimator()

            // Clearing every decoration before adding ensures exactly one DiscoveryItemDecoration.
            // Stacked decorations would add their offsets twice.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(DiscoveryItemDecoration())
            // Removing before adding keeps the shared scroll listener registered once, however
            // often this setup runs.
            removeOnScrollListener(staggeredScrollListener)
            addOnScrollListener(staggeredScrollListener)

            // Category and leaderboard headers sit in front of the paged index list.
            adapter = pageLoader.concatAdapter(indexAdapter).apply {
                addAdapter(0, leaderboardTabAdapter)
                // addAdapter(0, …) inserts at the front, so inserting the leaderboard first and
                // then the categories leaves the order categories, leaderboard tabs, then the
                // paged list. Swapping these two calls swaps the headers.
                addAdapter(0, categoryAdapter)
            }
        }
    }

    private fun setupClickListeners() {
        binding.searchContainer.setOnClickListener { onSearchClick(it) }
        binding.readingOrientationContainer.setOnClickListener { onReadingOrientationClick(it) }
    }

    private fun onSearchClick(view: View) {
        SearchActivity.start(requireActivity())
    }

    private fun onReadingOrientationClick(view: View) {
        DialogHelper.showDialog(
            ReadingOrientationSwitcherDialog.newInstance(),
            ReadingOrientationSwitcherDialog::class.java,
            childFragmentManager,
            false
        )
    }

    private fun observeViewModel() {
        homeViewModel.bottomBarHeight.observe(viewLifecycleOwner) { updateRecyclerPadding(it) }

        collectWithLifecycle(CrucioEvents.Global.genderFlow, this, Lifecycle.State.STARTED) {
            reloadIfUserChanged()
        }

        collectWithLifecycle(CrucioEvents.Global.tabIdFlow, this, Lifecycle.State.RESUMED) { tabId ->
            if (tabId == R.id.discovery_view && refreshHelper.canRefresh() && !pageLoader.isLoading()) {
                refreshHelper.startRefresh()
                binding.recyclerView.scrollToPosition(0)
            }
        }

        launchWhenOwnerOnChanged(DecorationThemeManager.themeStateFlow, viewLifecycleOwner) { snapshot ->
            if (isDarkMode(resources)) {
                binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.android_background_dark))
            } else {
                binding.root.background = createGradientDrawable(snapshot.config.background)
            }
        }
    }

    private fun updateRecyclerPadding(paddingBottom: Int?) {
        binding.recyclerView.updatePadding(
            bottom = getDimensionPixelSize(App.getContext(), R.dimen.common_navigation_height) + paddingBottom!!
        )
    }

    private fun setupWindowInsets() {
        binding.root.setWindowInsetsListener { view, windowInsets ->
            val statusBarInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            view.updatePadding(top = statusBarInsets.top)
        }
    }

    private fun onActivityResult(it: ActivityResult) {
        if (it.resultCode != Activity.RESULT_OK) {
            return
        }

        val type = it.data?.getStringExtra("bundle_type")
        val url = it.data?.getStringExtra("bundle_url")

        // Both extras are required. Only the "redirect_url" type, which startLanding requests, is
        // routed, and anything else is ignored.
        if (type.isNullOrEmpty() || url.isNullOrEmpty()) {
            return
        }

        if (type == "redirect_url") {
            routeUri(requireActivity(), Uri.parse(url))
        }
    }

    fun showTagGuide() {
        val discoveryTagGuide = MmkvSettings.getBoolean2("discovery_tag_guide", false)

        if (!discoveryTagGuide) {
            DiscoveryTagGuide(requireActivity()).show(requireView())
        }
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchPage(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.clearUiLoading()
                }
                .catchApiErrorWithCallback {
                    // Paging completion is signalled on failure and on a Feed result. A Header
                    // result only fills the two header adapters.
                    pagingCallbacks.complete()
                    pageLoader.loadFailure(it)
                }
                .collect {
                    when (it) {
                        is Discovery2Repository.PageResult.Header -> {
                            categoryAdapter.setCategories(it.categories)
                            leaderboardTabAdapter.setLeaderboards(it.leaderboards)
                        }

                        is Discovery2Repository.PageResult.Feed -> {
                            pagingCallbacks.complete()
                            // The tag guide is considered only for the first page, and
                            // showTagGuide shows it only while "discovery_tag_guide" is false.
                            if (pageLoader.isFirstPage()) {
                                showTagGuide()
                            }
                            pageLoader.loadSuccess(it.pageData)
                        }
                    }
                }
        }
    }

    fun createIndexAdapter(): IndexBaseAdapter {
        return IndexStaggeredAdapter(IndexCallback()).apply {
            setModuleLoadMoreListener { pageLoader, composite ->
                onIndexModuleLoaded(pageLoader, composite)
            }

            // Only the latest module change request keeps running.
            var job: Job? = null
            setModuleChangeListener { indexModuleComposite ->
                job?.cancel()
                job = viewLifecycleOwner.lifecycleScope.launch {
                    IndexModuleItemRepository.changeModule(indexModuleComposite)
                        .flowOn(Dispatchers.IO)
                        .catchApiErrorWithCallback {
                            // Even on failure the module is notified, so the adapter can leave its
                            // changing state. The error text is shown as well.
                            indexAdapter.notifyModuleChanged(indexModuleComposite)
                            showText(it)
                        }
                        .collect {
                            indexAdapter.notifyModuleChanged(indexModuleComposite)
                        }
                }
            }
        }
    }

    inner class IndexCallback : IndexAdapterCallback {
        override fun startLanding(action: String?) {
            activityLauncher.launch(LandingActivity.newIntent(requireContext(), "redirect_url", action))
        }

        override fun openStory(storyComposite: StoryComposite, allowRemoveSubscribed: Boolean?) {
            val activity = requireActivity()
            // The index adapter's session value is passed as the story's source.
            val onceData = StoryJumpHelper.StoryOnceData.create(indexAdapter.getSession2())
            StoryJumpHelper.openStory(activity, storyComposite, onceData)
        }

        override fun openUrl(url: String) {
            routeUri(requireActivity(), Uri.parse(url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository lives for the fragment, not the view, so the orientation it recorded
        // survives view recreation.
        repository = Discovery2Repository()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupClickListeners()
        setupRecyclerView()
        setupTopHints()
        observeViewModel()
    }

    fun setupTopHints() {
        val topHintJsonContent = MmkvSettings.getString2("top_hint_json_content")
        val hintList = ArrayList<String>()

        // With no stored content, the single default hint is used. Otherwise the stored value is
        // parsed as a JSON array of strings.
        if (topHintJsonContent.isNullOrEmpty()) {
            hintList.add(getString(R.string.top_hint_default))
        } else {
            hintList.addAll(JSON.parseArray(topHintJsonContent, String::class.java))
        }

        // The flip position is kept in the activity-scoped HomeViewModel, so the hint resumes
        // where it was after view recreation.
        binding.topHintView.setHints(hintList, homeViewModel.topHintIndex.value)
        binding.topHintView.setFlipListener {
            updateTopHintIndex(it)
        }
    }

    private fun updateTopHintIndex(i: Int) {
        homeViewModel.topHintIndex.value = i
    }

    override fun createPagingCallbacks(): PagingCallbacks {
        // The first callback starts a load. The second only reloads when the reading orientation
        // changed.
        return PagingCallbacks({
            reloadPageLoader()
        }, {
            refreshAccount()
        })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            setOnRefreshListener {
                reloadOnRefresh()
            }
        }
    }
}
