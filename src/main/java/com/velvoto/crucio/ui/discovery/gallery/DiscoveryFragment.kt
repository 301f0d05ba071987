/*
 * Shows a two-column staggered discovery feed with a rotating hint bar, a search entry and a
 * reading-orientation entry. Pages come from DiscoveryRepository through loadPage, the
 * PagingFragmentDelegate hook passed to pageLoader.loadMore, and are submitted to pageLoader,
 * whose concatenated adapter wraps DiscoveryAdapter. Pull-to-refresh, empty-view retry and
 * detected account changes all go through pageLoader.refresh(). Item clicks come back through
 * DiscoveryAdapterCallback, which either opens other screens or fetches leaderboard records that
 * ListCollector turns into an adapter refresh.
 */
package com.velvoto.crucio.ui.discovery.gallery

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentDiscoveryBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.instances.AppPreferences
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.DecorationThemeManager
import com.velvoto.crucio.instances.DecorationThemeManager.DecorationTheme
import com.velvoto.crucio.instances.UriOpener
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.StaggeredGridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.discovery.gallery.adapter.DiscoveryAdapter
import com.velvoto.crucio.ui.discovery.gallery.decoration.DiscoveryItemDecoration
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.discovery.tag.DiscoveryTagFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.search.SearchActivity
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicFragment
import com.velvoto.crucio.ui.tag.TagDetailFragment
import com.velvoto.crucio.view.refreshlayout.RefreshHelper
import com.velvoto.crucio.view.widget.readingorientation.ReadingOrientationSwitcherDialog
import pageloader.PageLoaderStore
import discoverymodel.DiscoverySection
import storymodel.DiscoveryItem
import topicmodel.DiscoveryTopic
import unnamed.DiscoveryLeaderboardGroupComposite
import themedrawable.createThemeBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectStateWithLifecycle
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.PagingCallbacks
import li.etc.paging.pageloader3.PagingFragmentDelegate
import app.util2.DialogUtils as DialogHelper
import screen.isNightMode
import uiutils.viewBinding
import viewutils.doOnApplyWindowInsets
import viewutils.getDimensionPixelSize
import com.velvoto.crucio.feature.home.HomeViewModel
import com.velvoto.crucio.ui.recyclerview.scroller.StaggeredDecorationFixedScrollListener
import unnamed.doOnApplyWindowInsets

class DiscoveryFragment : BaseRefreshFragment(R.layout.fragment_discovery), PagingFragmentDelegate {
    private val binding by viewBinding(FragmentDiscoveryBinding::bind)
    private val homeViewModel by activityViewModels<HomeViewModel>()

    /**
     * Internal so that ListCollector, in the same package, can call refreshLeaderBoard on it. It
     * is created with the fragment, not with the view.
     */
    internal val adapter = DiscoveryAdapter(DiscoveryAdapterCallback())
    val pageLoader = PageLoaderStore<DiscoverySection>()
    /**
     * Assigned in onCreate, so touching it earlier throws UninitializedPropertyAccessException. It
     * also supplies the user uuid for the account check and the categories for the "more" click.
     */
    private lateinit var repository: DiscoveryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = DiscoveryRepository()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observeData runs last, so the bottom-padding and theme collectors act on a recycler view
        // and root that are already configured.
        setupWindowInsets()
        setupClickListeners()
        setupEmptyView()
        setupRecyclerView()
        loadTopHints()
        observeData()
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            // A pull gesture restarts loading through the page loader instead of calling the
            // repository directly.
            setOnRefreshListener {
                pageLoader.refresh()
            }
        }
    }

    override fun createPagingHelper(): PagingCallbacks {
        // The first lambda passes this fragment as the delegate, so the next page is fetched by
        // loadPage. The second refreshes only when reloadOnAccountChange finds that the account
        // differs.
        return PagingCallbacks(
            { pageLoader.loadMore(this) },
            { reloadOnAccountChange() }
        )
    }

    private fun observeData() {
        // The bottom bar height comes from the activity-scoped view model and is added to the
        // list's base bottom padding, so the last items can scroll clear of the bar.
        homeViewModel.bottomBarHeight().observe(viewLifecycleOwner) { bottomSpace ->
            applyBottomPadding(bottomSpace)
        }

        // Tied to viewLifecycleOwner, like the other collectors here. The emitted value is
        // ignored; reloadOnAccountChange decides by comparing uuids.
        collectWithLifecycle(CrucioEvents.Global.userChangedFlow(), viewLifecycleOwner, Lifecycle.State.STARTED, object : FlowCollector<String> {
            override suspend fun emit(value: String) {
                reloadOnAccountChange()
            }
        })

        // Every theme emission re-runs applyTheme, including the current value delivered when
        // collection starts.
        collectStateWithLifecycle(DecorationThemeManager.themeFlow(), viewLifecycleOwner, object : FlowCollector<DecorationTheme> {
            override suspend fun emit(value: DecorationTheme) {
                applyTheme(value)
            }
        })
    }

    private fun setupWindowInsets() {
        doOnApplyWindowInsets(binding.root) { v, insets ->
            val topInset = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            v.updatePadding(top = topInset)
        }
    }

    private fun setupEmptyView() {
        // The empty/error layout follows pageLoader's state, and its retry button restarts loading
        // from the beginning.
        binding.emptyLayout
            .RetryBinder()
            .onRetry { pageLoader.refresh() }
            .bind(pageLoader)
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            // With change animations off, item updates such as a leaderboard refresh rebind in
            // place instead of cross-fading.
            itemAnimator?.apply {
                if (this is SimpleItemAnimator) {
                    supportsChangeAnimations = false
                }
            }

            layoutManager = StaggeredGridLayoutManagerFixed(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
            addItemDecoration(DiscoveryItemDecoration())
            addOnScrollListener(StaggeredDecorationFixedScrollListener())
            // The recycler gets pageLoader's concatenated adapter rather than DiscoveryAdapter
            // itself. The qualified this@DiscoveryFragment is required because inside with, a bare
            // adapter would refer to the RecyclerView's own property.
            adapter = pageLoader.buildConcatAdapter(this@DiscoveryFragment.adapter)
        }
    }

    private fun applyBottomPadding(bottomSpace: Int) {
        with(binding.recyclerView) {
            // With a base dimension of 24 px and a bar height of 56 px, the bottom padding becomes
            // 80 px. The base is re-read on every call, so repeated calls never accumulate
            // padding.
            val baseBottomPadding = getDimensionPixelSize(App.getContext(), R.dimen.discovery_list_bottom)
            updatePadding(bottom = baseBottomPadding + bottomSpace)
        }
    }

    override fun loadPage(cursor: String?) {
        // Launched in the view's lifecycle scope, so a load still in flight is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion { refreshHelper.finishRefresh() }
                .catchApiError { message ->
                    pagingHelper.onLoadFailed()
                    pageLoader.showError(message)
                }.collect {
                    // Each emitted page is submitted, and the guide check then runs after every
                    // page, not just the first.
                    pageLoader.submitPage(it)
                    showTagGuideIfNeeded()
                }
        }
    }

    private fun showTagGuideIfNeeded() {
        // The flag is only read here. Whenever it is still false when a page arrives, the popup is
        // shown.
        if (!AppPreferences.getInstance().getBoolean("discovery_tag_guide", false)) {
            TagGuidePopup(requireActivity()).show(requireView())
        }
    }

    private fun applyTheme(theme: DecorationTheme) {
        // In night mode the theme value is ignored and a plain window color is used. Otherwise the
        // background is built from the theme's style.
        if (isNightMode(resources)) {
            binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.window_background))
        } else {
            binding.root.background = createThemeBackground(theme.style().background())
        }
    }

    private fun loadTopHints() {
        val topHintJsonContent: String? = AppPreferences.getInstance().getString("top_hint_json_content", null)
        val topHintList = mutableListOf<String>()

        // A missing or empty stored value falls back to a single default hint. Any other value is
        // parsed as a JSON array of strings.
        if (topHintJsonContent.isNullOrEmpty()) {
            topHintList.add(getString(R.string.chat_desc))
        } else {
            val jsonArray = JSON.parseArray(topHintJsonContent, String::class.java)
            topHintList.addAll(jsonArray)
        }

        // The starting index comes from the activity-scoped view model, and each flip writes the
        // new index back. As a result, a recreated view resumes at the same hint.
        binding.flipperView.setHints(topHintList, homeViewModel.topHintIndex().value)
        binding.flipperView.setFlipListener { index -> homeViewModel.topHintIndex().value = index }
    }

    private fun setupClickListeners() {
        binding.subscribeEntry.setOnClickListener(::openSearch)
        binding.readingSwitcherEntry.setOnClickListener(::showReadingOrientationDialog)
    }

    private fun openSearch(view: View) {
        SearchActivity.start(requireActivity())
    }

    private fun showReadingOrientationDialog(view: View) {
        DialogHelper.showDialog(
            ReadingOrientationSwitcherDialog.newInstance(),
            ReadingOrientationSwitcherDialog::class.java,
            childFragmentManager,
            false
        )
    }

    // Reloads only when the data was loaded for a different account than the current one
    private fun reloadOnAccountChange() {
        if (repository.getUserUuid() != AuthStore.getInstance().currentUserUuid) {
            pageLoader.refresh()
        }
    }

    /**
     * An inner class, so the lambdas can reach requireActivity and the repository. requireActivity
     * throws if a click arrives while the fragment is detached.
     */
    private inner class DiscoveryAdapterCallback : DiscoveryAdapter.Callback {
        override val onTagClick: (String) -> Unit = { tag: String ->
            TagDetailFragment.start(requireActivity(), tag)
        }

        override val onMoreClick: () -> Unit = {
            DiscoveryTagFragment.start(requireActivity(), repository.getCategories())
        }

        override val leaderBoardFetchListener: (String, DiscoveryLeaderboardGroupComposite) -> Unit =
            { leaderboardUuid: String, leaderBoardGroupComposite: DiscoveryLeaderboardGroupComposite ->
                viewLifecycleOwner.lifecycleScope.launch {
                    repository.fetchLeaderBoardRecords(leaderboardUuid, leaderBoardGroupComposite)
                        .flowOn(Dispatchers.IO)
                        .collect(ListCollector(this@DiscoveryFragment))
                }
            }

        override val onLeaderBoardPageClick: (String, String) -> Unit = { currentGroupTitle: String, currentReadingOrientation: String ->
            LeaderBoardPageFragment.start(
                requireActivity(),
                currentGroupTitle,
                currentReadingOrientation
            )
        }

        override val onStoryClick: (DiscoveryItem, String?) -> Unit = { story: DiscoveryItem, onceData: String? ->
            StoryJumpHelper.openStory(
                requireActivity(),
                story,
                StoryJumpHelper.StoryOnceData.create(onceData)
            )
        }

        override val onTopicClick: (DiscoveryTopic) -> Unit = { topic: DiscoveryTopic ->
            val link = topic.link
            if (topic.isLinkTopic && link != null) {
                if (link.needLogin && !AuthStore.getInstance().isLoggedIn()) {
                    LandingActivity.startActivity(requireActivity())
                } else {
                    UriOpener.open(requireActivity(), Uri.parse(link.url))
                }
            } else {
                StoryFeedTopicFragment.start(requireActivity(), topic.uuid)
            }
        }
    }
}
