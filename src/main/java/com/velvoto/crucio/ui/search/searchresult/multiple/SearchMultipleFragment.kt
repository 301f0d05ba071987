/*
 * Shows mixed search results (users, collections, tags and section headers) in a two-column grid,
 * paging them from SearchMultipleRepository for the keyword held in the activity-scoped
 * SearchViewModel. A keyword change resets the page loader and LazyDataHelper, then loads at once
 * only if the fragment is resumed; otherwise the load is left to onResume, where loadIfNeeded can
 * call loadFirstPage. onLoadPage collects the repository flow on the IO dispatcher and reports
 * success or failure to the page loader. Clicks open profile, collection or tag screens, or switch
 * the search tab.
 */
package com.velvoto.crucio.ui.search.searchresult.multiple

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import collection.Collection2
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSearchListBinding
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.search.SearchViewModel
import com.velvoto.crucio.ui.search.searchresult.adapter.SearchResultMultipleAdapter
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.ui.tag.TagDetailFragment
import insets.setWindowInsetsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.LazyDataHelper
import li.etc.paging.pageloader3.PageLoadListener
import paging.ItemContext
import app.util2.viewBinding
import collection.model.CollectionInfo
import app.user.UserProfile
import com.velvoto.crucio.feature.search.SearchViewModel
import unnamed.setWindowInsetsListener

class SearchMultipleFragment : BaseFragment(R.layout.fragment_search_list), PageLoadListener {
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val userObserverViewModel: UserObserverViewModel by activityViewModels()
    private val binding: FragmentSearchListBinding by viewBinding(FragmentSearchListBinding::bind)
    private val repository = SearchMultipleRepository()
    /**
     * Built on first access so the inner listener is attached exactly once; NONE skips locking for
     * this lazy value.
     */
    private val adapter: SearchResultMultipleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SearchResultMultipleAdapter().apply {
            setListener(ResultActionListener())
        }
    }
    private lateinit var lazyDataHelper: LazyDataHelper
    /**
     * The empty view, the concat adapter and onLoadPage all report to this single instance, so its
     * state drives both list rows and the empty or retry display.
     */
    private val pageLoader = ItemContext<SearchMultipleRepository.SearchMultipleItem>()

    /**
     * Last keyword applied, kept so a repeated keyword does not reset the list; while null or
     * empty, onLoadPage makes no request.
     */
    private var keyword: String? = null

    // Opens the collection found by the search, if there is one
    private fun jumpToStory() {
        // A null id becomes empty, so nothing opens when the repository holds no collection.
        val collectionId = repository.collectionId ?: ""
        if (collectionId.isNotEmpty()) {
            StoryJumpHelper.openCollection(requireActivity(), collectionId)
        }
    }

    private fun setupEmptyView() {
        binding.emptyView.Builder()
            .setEmptyResource(R.drawable.ic_empty, R.string.search_content_empty)
            .setRetryListener(this::reloadData)
            .attach(pageLoader)
    }

    private fun reloadData() {
        pageLoader.refresh()
    }

    private fun setupRecyclerView() {
        // The span lookup gets the wrapper rather than the plain adapter, so positions match the
        // combined list that includes paging rows.
        val adapterWrapper = pageLoader.buildConcatAdapter(adapter)
        val recyclerView = binding.recyclerView

        val layoutManager = GridLayoutManagerFixed(App.getContext(), 2)
        layoutManager.spanSizeLookup = SearchResultMultipleAdapter.SpanLookup(adapterWrapper, 2)
        recyclerView.layoutManager = layoutManager
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.addItemDecoration(SearchMultipleItemDecoration())
        recyclerView.adapter = adapterWrapper
    }

    private fun observeViewModels() {
        userObserverViewModel.observeUsers(this) { adapter.checkUserUpdate(it) }

        searchViewModel.searchKeyword.observe(viewLifecycleOwner) {
            if (keyword == it) {
                return@observe
            }
            keyword = it

            // Both are reset so the next load starts from the first page and the lazy helper
            // treats the data as not yet loaded.
            pageLoader.reset()
            lazyDataHelper.reset()

            // When the fragment is not resumed, no load starts here and the first page waits for
            // onResume.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                viewLifecycleOwner.lifecycleScope.launch {
                    pageLoader.startLoad(this@SearchMultipleFragment)
                }
            }
        }
    }

    override fun onLoadPage(cursor: String?) {
        val keywordValue = keyword
        if (keywordValue.isNullOrEmpty()) {
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchList(keywordValue)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // Placed before the catch, so loadCompleted runs after success and after
                    // failure alike.
                    pageLoader.loadCompleted()
                }
                .catchApiErrorWithCallback {
                    // Marked loaded even on failure, so further retries come from the empty view's
                    // retry, which calls refresh.
                    lazyDataHelper.setDataLoaded()
                    pageLoader.loadFailed(it)
                }
                .collect {
                    // Runs for each emitted page before the page is handed to the loader, so a
                    // found collection opens while results still fill the grid.
                    jumpToStory()

                    lazyDataHelper.setDataLoaded()
                    pageLoader.loadSucceeded(it)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it already exists when the keyword observer set up in
        // onViewCreated resets it.
        lazyDataHelper = LazyDataHelper(this::loadFirstPage)
    }

    private fun setupWindowInsets() {
        setWindowInsetsListener(binding.root) { _, insets ->
            applyWindowInsets(insets)
        }
    }

    private fun applyWindowInsets(insets: WindowInsetsCompat) {
        // Bottom padding equals the navigation bar height, so the last rows can scroll clear of
        // it.
        binding.recyclerView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
    }

    private fun loadFirstPage() {
        pageLoader.startLoad(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view, because its loads launch in the view lifecycle scope.
        lazyDataHelper.release()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.loadIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The keyword observer is set up last, so the grid and empty view are in place before any
        // load starts.
        setupWindowInsets()
        setupRecyclerView()
        setupEmptyView()
        observeViewModels()
    }

    private inner class ResultActionListener : SearchResultMultipleAdapter.ClickListener {
        override fun onUserClick(user: UserProfile) {
            ProfileFragment.launch(requireActivity(), user.uuid)
        }

        override fun onCollectionClick(collection: Collection2) {
            StoryJumpHelper.openCollection(requireActivity(), collection.uuid)
        }

        override fun onTagClick(tag: CollectionInfo) {
            TagDetailFragment.launch(requireActivity(), tag.name)
        }

        override fun onSectionClick(type: SearchMultipleRepository.MultipleSessionType) {
            // Maps each header type to a tab index; for example, tapping the USER header calls
            // selectTab(2).
            val section = when (type) {
                SearchMultipleRepository.MultipleSessionType.COLLECTION -> 1
                SearchMultipleRepository.MultipleSessionType.USER -> 2
                SearchMultipleRepository.MultipleSessionType.REMARK -> 3
                SearchMultipleRepository.MultipleSessionType.TAG -> 4
            }
            searchViewModel.selectTab(section)
        }
    }
}
