/*
 * Builds the search page shown before a query runs: a search history list, a banner carousel and
 * hot-search tabs, all below an app bar. When the view is created, the history and banner
 * components are bound to their included layouts, saved history is loaded, and a single fetch
 * starts. That fetch fills the banner and builds one tab for each non-empty hot list. Every
 * history change goes through the repository, which returns the new keyword list, and the history
 * component is then rebound with that list. The app bar stays fixed until the tabs have been
 * built.
 */
package com.velvoto.crucio.feature.search.recommend

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import android.view.View
import androidx.core.view.forEach
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSearchRecommendBinding
import com.velvoto.crucio.databinding.IncludeSearchHistoryBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.home.dialog.open
import com.velvoto.crucio.feature.search.SearchViewModel
import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotKeywordFragment
import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotStoryFragment
import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotTagFragment
import com.velvoto.crucio.feature.search.recommend.component.SearchBannerComponent
import com.velvoto.crucio.feature.search.recommend.component.SearchHistoryComponent
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.lifecycle.collectWithLifecycle
import li.etc.skywidget.looprecyclerview.LoopRecyclerView2
import unnamed.SearchBannerBinder
import analytics.ScreenTracked
import unnamed.DeeplinkBean
import unnamed.SearchHistoryCallback
import unnamed.SearchRecommendWindowMetricsCollector
import unnamed.createViewBinding

/**
 * The fragment is also a function of DeeplinkBean, so it can be handed to the banner component as
 * that component's click handler.
 */
@ScreenTracked(screenName = "SearchRecommendFragment")
class SearchRecommendFragment : BaseFragment(R.layout.fragment_search_recommend), (DeeplinkBean) -> Unit {
    private val binding by createViewBinding(FragmentSearchRecommendBinding::bind)
    /**
     * These view models are scoped to the activity, so values written here outlive this view and
     * can be read by other fragments of the same activity.
     */
    private val searchViewModel by activityViewModels<SearchViewModel>()
    private val recommendViewModel by activityViewModels<SearchRecommendViewModel>()
    private val baseActivityViewModel by activityViewModels<BaseActivityViewModel>()

    /**
     * Each fragment instance gets its own repository. Its list fields are read only after
     * fetchTopSearch emits.
     */
    private val repository = SearchRecommendRepository()

    /**
     * Lazy creation with no locking, because the component is only touched from main-thread
     * lifecycle and UI callbacks.
     */
    private val historyComponent by lazy(LazyThreadSafetyMode.NONE) {
        SearchHistoryComponent(HistoryComponentCallback())
    }

    val bannerComponent by lazy(LazyThreadSafetyMode.NONE) {
        SearchBannerComponent(this)
    }

    /** Takes a logged-out user to the landing screen for a banner link that needs login. */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /** A banner's click (the banner component's listener): opens the op slot's link. */
    override fun invoke(deeplink: DeeplinkBean) {
        deeplink.open(requireActivity(), loginLauncher)
    }

    /**
     * Applies the same scroll flags to every direct child of the app bar. Assigning layoutParams
     * back makes the new flags take effect. When scrollable, children scroll away until they reach
     * their collapsed height.
     */
    private fun setAppBarScrollable(scrollable: Boolean) {
        binding.appBarLayout.forEach { view ->
            val params = view.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = if (scrollable) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            }
            view.layoutParams = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val historyBinding = IncludeSearchHistoryBinding.bind(binding.headerLayout.historyLayout)
        historyComponent.bind(viewLifecycleOwner, historyBinding)
        historyBinding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Nested scrolling is off so this list does not take scroll gestures that would
            // otherwise move the app bar.
            isNestedScrollingEnabled = false
            // A row-direction flexbox wraps the history chips onto as many lines as they need.
            layoutManager = FlexboxLayoutManager(context).apply { flexDirection = FlexDirection.ROW }
            adapter = historyComponent.adapter
        }
        // The clear-all button uses the same callback path as the component, so the repository is
        // cleared and the empty list is rebound.
        historyBinding.removeAllView.setOnClickListener { historyComponent.callback.removeAllClickListener() }

        val bannerBinding = binding.headerLayout.bannerLayout
        bannerComponent.bind(viewLifecycleOwner, bannerBinding)
        bannerBinding.bannerView.run {
            val snapHelper = gravitySnapHelper
            // Snapping the last item lets the final banner settle into place. Capping the fling
            // distance at one expanded item width keeps a single fling from skipping past several
            // banners.
            snapHelper.snapLastItem = true
            snapHelper.setMaxFlingDistance(bannerComponent.adapter.expandedWidth)
            switchToGravitySnap()
            adapter = bannerComponent.adapter
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            // The indicator follows the settled page (the binder is the list's ItemStateListener).
            callback = SearchBannerBinder(bannerComponent, bannerBinding)
        }
        // The app bar only becomes scrollable once the hot search tabs are loaded
        setAppBarScrollable(false)

        // Each emitted page keyword is added to the list the adapter currently shows, and whatever
        // list the repository returns replaces the displayed history.
        searchViewModel.pageLiveData.observe(viewLifecycleOwner) { keyword ->
            lifecycleScope.launch {
                val keywords = repository.addHistory(historyComponent.adapter.getKeywords(), keyword)
                historyComponent.bindHistoryData(keywords)
            }
        }

        baseActivityViewModel.windowMetricsState.collectWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            // The page's own banner sizing (the merged WindowMetricsCollector is the discuss editor's).
            SearchRecommendWindowMetricsCollector(this)
        )

        // Loading local history runs separately from the top-search fetch, so history can appear
        // whether or not the fetch succeeds.
        viewLifecycleOwner.lifecycleScope.launch {
            val historyKeywords = repository.loadLocalHistory()
            historyComponent.bindHistoryData(historyKeywords)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // On failure the stack trace is printed and collection ends without emitting. The
            // banner and tabs then stay unset, and the app bar stays fixed.
            repository.fetchTopSearch().flowOn(Dispatchers.IO).catch { error ->
                error.printStackTrace()
            }.collect { _ ->
                // SearchRecommendCollector files the response's lists under these names: banners
                // (banner_op_slots) in hotKeywords, the top keywords in historyKeywords, hot tags in
                // topSearches and hot stories in suggestions.
                val bannerList = repository.hotKeywords
                val hotKeywordList = repository.historyKeywords

                // The banner binding is touched only after the component reports it is bound.
                if (bannerComponent.isBound()) {
                    if (!bannerList.isNullOrEmpty()) {
                        bannerComponent.binding.run {
                            root.isVisible = true
                            bannerComponent.adapter.updateItems(bannerList)
                            indicator.createIndicators(bannerComponent.adapter.items.size, 0)
                            // The dots are shown only when there is more than one banner and the
                            // adapter's layoutWidth is -1. A single banner, or any other width,
                            // hides them even though they were created.
                            indicator.isVisible = bannerComponent.adapter.items.size > 1 && bannerComponent.adapter.layoutWidth == -1
                            // Jumps to the adapter's startPosition without animation, so the
                            // carousel starts from its defined first page rather than position 0.
                            with(LoopRecyclerView2) { bannerView.scrollToPositionPaused(bannerComponent.adapter.startPosition) }
                        }
                    } else {
                        bannerComponent.binding.root.isGone = true
                    }
                }

                // Tabs are added in a fixed order: keywords, then stories, then tags. For example,
                // if only stories and tags have data, there are two tabs, stories first. If every
                // list is empty, the pager gets zero pages, but the app bar still becomes
                // scrollable.
                val tabInfoList = mutableListOf<TabInfo>()
                val hotTagList = repository.topSearches
                val hotStoryList = repository.suggestions
                if (hotKeywordList.isNotEmpty()) {
                    // The view model is filled before the pager adapter is created, so the lists
                    // are in place before any tab fragment is instantiated.
                    recommendViewModel.hotKeywords.value = hotKeywordList
                    tabInfoList.add(
                        TabInfo(
                            name = App.getContext().getString(R.string.search_hot_keyword),
                            className = SearchRecommendHotKeywordFragment::class.java.name
                        )
                    )
                }
                if (hotStoryList.isNotEmpty()) {
                    recommendViewModel.suggestions.value = hotStoryList
                    tabInfoList.add(
                        TabInfo(
                            name = App.getContext().getString(R.string.search_hot_story),
                            className = SearchRecommendHotStoryFragment::class.java.name
                        )
                    )
                }
                if (hotTagList.isNotEmpty()) {
                    recommendViewModel.topSearches.value = hotTagList
                    tabInfoList.add(
                        TabInfo(
                            name = App.getContext().getString(R.string.search_hot_tags),
                            className = SearchRecommendHotTagFragment::class.java.name
                        )
                    )
                }
                // A new adapter is built on every emission and replaces any earlier one, along
                // with its tabs.
                binding.viewPager.adapter = TabPagerAdapter(childFragmentManager, tabInfoList)
                binding.tabLayout.setViewPager(binding.viewPager)
                setAppBarScrollable(true)
            }
        }
    }

    /** Searches a history keyword (RecommendKeywordAction 0): the history row's click. */
    fun searchKeyword(keyword: String) {
        searchViewModel.search(keyword)
    }

    /** Drops one keyword from the history and shows the rest (RecommendKeywordAction's other action). */
    suspend fun removeHistoryKeyword(keyword: String) {
        // The adapter's current keywords are passed in, so the removal is applied to exactly what
        // is on screen.
        historyComponent.bindHistoryData(repository.removeHistory(historyComponent.adapter.getKeywords(), keyword))
    }

    /** Clears the whole history (ClearHistoryClickListener, the clear dialog's confirm). */
    suspend fun removeAllHistory() {
        historyComponent.bindHistoryData(repository.removeAllHistory())
    }

    /**
     * Links the history component's clicks to the repository and the search view model. Both
     * removal paths rebind the history with the list the repository returns.
     */
    inner class HistoryComponentCallback : SearchHistoryCallback {
        override val removeAllClickListener: () -> Unit = {
            lifecycleScope.launch {
                val keywords = repository.removeAllHistory()
                historyComponent.bindHistoryData(keywords)
            }
        }
        override val removeClickListener: (String) -> Unit = { keyword ->
            lifecycleScope.launch {
                // The removal is computed from the adapter's keywords at the moment of the click,
                // not from a cached copy.
                val keywords = repository.removeHistory(historyComponent.adapter.getKeywords(), keyword)
                historyComponent.bindHistoryData(keywords)
            }
        }
        /**
         * Tapping a history chip starts a search through the shared view model, the same as
         * searchKeyword.
         */
        override val itemClickListener: (String) -> Unit = { keyword ->
            searchViewModel.search(keyword)
        }
    }

    /**
     * Creates each page by class name through the fragment factory, so every tab fragment must be
     * constructible by that factory from its name alone. Only the visible page is resumed. The
     * others stay at most started.
     */
    private inner class TabPagerAdapter(
        private val fragmentManager: FragmentManager,
        private val tabs: List<TabInfo>
    ) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return tabs.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentManager.fragmentFactory.instantiate(
                requireActivity().classLoader,
                tabs[position].className
            )
        }

        /**
         * The tab title comes from the name resolved when the TabInfo was built.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return tabs[position].name
        }
    }

    /**
     * Pairs a tab's display title with the fully qualified class name that getItem instantiates.
     */
    private data class TabInfo(val name: String, val className: String)
}
