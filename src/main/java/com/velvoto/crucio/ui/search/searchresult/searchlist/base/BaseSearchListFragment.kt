/*
 * An abstract fragment that lists paged search results for the keyword held in the activity-scoped
 * SearchViewModel. Subclasses supply the item adapter, the empty-state text and
 * fetchSearchResults. The fragment wires these to a PageLoader3 and acts as its page loader. On a
 * new keyword it resets the loader and starts the first load through pageLoader.onDataLoaded,
 * either at once when resumed or later through the LazyDataHelper callback. loadPage then runs the
 * fetch in the view lifecycle scope and hands results or API errors to pageLoader.
 */
package com.velvoto.crucio.ui.search.searchresult.searchlist.base

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSearchListBinding
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import app.util2.getSystemBarInsets
import app.util2.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.LazyDataHelper
import li.etc.paging.common.PagingData
import unnamed.CoWriterPageLoader
import li.etc.skycommons.view.ViewUtil2
import com.velvoto.crucio.recycler.paging.PageLoader3
import com.velvoto.crucio.feature.search.SearchViewModel

abstract class BaseSearchListFragment<Model : Any> : BaseFragment(R.layout.fragment_search_list), CoWriterPageLoader {
    val binding: FragmentSearchListBinding by viewBinding(FragmentSearchListBinding::bind)
    open val viewModel: SearchViewModel by activityViewModels()
    val pageLoader = PageLoader3<Model>()
    /**
     * The last keyword accepted from pageLiveData. It is null until the first one arrives, and
     * loadPage does nothing while it is null or empty.
     */
    private var keyword: String? = null
    /**
     * Only the latest fetch is kept, so each loadPage call cancels the one still in flight.
     */
    private var loadJob: Job? = null
    /**
     * Set in onCreate, before onDestroyView, onResume or the keyword observer can use it.
     */
    private lateinit var lazyDataHelper: LazyDataHelper

    abstract val adapter: PageRecyclerDiffAdapter3<Model, *>
    @get:StringRes
    abstract val emptyTextRes: Int
    abstract suspend fun fetchSearchResults(searchText: String, cursor: String?): Flow<PagingData<List<Model>>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback makes the same first-load call that observeKeyword makes when the page is
        // already resumed.
        lazyDataHelper = LazyDataHelper({ pageLoader.onDataLoaded(this, null, null, false) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone, so the next onResume must load again (its loads ran in the view
        // lifecycle scope).
        lazyDataHelper.arm()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.trigger()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initWindowInsets()
        initRecyclerView()
        initEmptyView()
        observeKeyword()
    }

    private fun initEmptyView() {
        binding.emptyView.Builder().setEmpty(R.drawable.ic_empty_file, emptyTextRes).setOnRetryListener {
            // Retry from the empty or error view asks the loader for a reload.
            pageLoader.requestReload(true)
        }.attach(pageLoader)
    }

    private fun initWindowInsets() {
        // Keep the list content clear of the bottom system bar
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsets ->
            val insets = windowInsets.getSystemBarInsets()
            binding.recyclerView.updatePadding(bottom = insets.bottom)
        }
    }

    override fun loadPage(cursor: String?) {
        val keyword = keyword
        if (keyword.isNullOrEmpty()) {
            return
        }

        // Cancelling first keeps results for an older keyword or cursor from arriving after a
        // newer request.
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            fetchSearchResults(keyword, cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs on success, on error and on cancellation, so the reload
                    // state is finished even when a newer loadPage cancels this job.
                    pageLoader.finishReload()
                }
                .catchApiError {
                    // The helper is marked loaded on error as well, not only on success.
                    lazyDataHelper.markLoaded()
                    pageLoader.onLoadError(it)
                }
                .collect {
                    lazyDataHelper.markLoaded()
                    pageLoader.handleLoadSuccess(it)
                }
        }
    }

    open fun initRecyclerView() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManagerFixed(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The qualified this is needed because inside with, adapter refers to the
            // RecyclerView's own property, not the subclass adapter.
            adapter = pageLoader.createConcatAdapter(this@BaseSearchListFragment.adapter)
        }
    }

    @CallSuper
    open fun observeKeyword() {
        viewModel.pageLiveData.observe(viewLifecycleOwner) { keyword ->
            if (this.keyword == keyword) {
                return@observe
            }

            this.keyword = keyword
            // The loader is reset before activation so the new keyword starts from an empty list.
            pageLoader.reset()
            lazyDataHelper.activate()

            // When the page is not resumed the first load is left to onResume, where trigger runs
            // it after the activate above; loading only when resumed keeps hidden tabs from fetching.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                viewLifecycleOwner.lifecycleScope.launch {
                    pageLoader.onDataLoaded(this@BaseSearchListFragment, null, null, false)
                }
            }
        }
    }
}
