/*
 * Base for search result lists that page results for the keyword held in the activity-scoped
 * SearchViewModel. A new keyword from pageLiveData resets the PageLoader and activates the lazy
 * loader, and if the fragment is resumed it hands this fragment to pageAdapter.onDataLoaded.
 * loadPage runs the subclass's fetchPage flow and passes each page, API error and completion back
 * to the PageLoader. Subclasses supply fetchPage, the item adapter and the empty-state message.
 */
package com.velvoto.crucio.feature.search.searchresult.searchlist.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentSearchListBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.search.SearchViewModel
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.CoWriterPageLoader
import unnamed.LazyLoadController
import unnamed.PageLoader
import app.paging.common.PageResult
import unnamed.SearchRetryAction
import unnamed.ViewUtils2
import unnamed.WindowInsetsHandler
import unnamed.createViewBinding

abstract class BaseSearchListFragment<Model> : BaseFragment(R.layout.fragment_search_list),
    CoWriterPageLoader {

    val binding: FragmentSearchListBinding by createViewBinding(
        FragmentSearchListBinding::bind,
    )
    private val viewModel: SearchViewModel by activityViewModels()

    @JvmField val pageAdapter = PageLoader()
    /**
     * Last keyword applied; it stays null until the first emission, and loadPage does nothing
     * while it is null or empty.
     */
    private var keyword: String? = null
    /**
     * Only the newest load is kept: starting another cancels this job, which stops its collection.
     */
    private var loadJob: Job? = null
    /**
     * Assigned in onCreate, so it outlives view recreation and is ready before any view callback
     * uses it.
     */
    private lateinit var lazyDataHelper: LazyLoadController

    open fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(binding.recyclerView.context)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        val concatAdapter = pageAdapter.createConcatAdapter(createAdapter(), null)
        binding.recyclerView.adapter = concatAdapter
    }

    open fun initViewModels() {
        viewModel.pageLiveData.observe(viewLifecycleOwner) { newKeyword ->
            if (keyword != newKeyword) {
                keyword = newKeyword
                pageAdapter.reset()
                lazyDataHelper.activate()
                // Refresh right away only while the page is resumed.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        pageAdapter.onDataLoaded(this@BaseSearchListFragment, null, null, false)
                    }
                }
            }
        }
    }

    protected abstract suspend fun fetchPage(keyword: String, cursor: String?): Flow<PageResult<Model>>

    override fun loadPage(cursor: String?) {
        // The local copy allows the smart cast and pins the keyword for this launch even if the
        // field changes later.
        val keyword = keyword
        if (!keyword.isNullOrEmpty()) {
            loadJob?.cancel()
            loadJob = viewLifecycleOwner.lifecycleScope.launch {
                // flowOn moves only the upstream fetch to IO; onCompletion, the error handler and
                // collect run in lifecycleScope.
                val flow = fetchPage(keyword, cursor)
                    .flowOn(Dispatchers.IO)
                    .onCompletion {
                        // onCompletion also runs when a newer loadPage cancels this job, so
                        // finishReload is called for every launched load.
                        pageAdapter.finishReload()
                    }
                    .catchApiErrorWith { message ->
                        lazyDataHelper.cancelDeferred()
                        pageAdapter.onLoadError(message)
                    }

                flow.collect {
                    lazyDataHelper.cancelDeferred()
                    pageAdapter.handleLoadSuccess(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lazyDataHelper = LazyLoadController({ SearchRetryAction(this, 1).invoke() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyDataHelper.arm()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.trigger()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewUtils2.setInsetsListener(binding.root, WindowInsetsHandler(this, 11))

        // The adapters are set up before initViewModels, because the first keyword emission resets
        // pageAdapter at once.
        initRecyclerView()

        val emptyViewBuilder = binding.emptyView.Builder()
        emptyViewBuilder.setEmptyContent(R.drawable.ic_empty5_search, getEmptyMessageRes())

        val retryListener = SearchRetryAction(this, 0)
        binding.emptyView.setReconnectClickListener(retryListener)

        emptyViewBuilder.bindPageLoader(pageAdapter)

        initViewModels()
    }

    protected abstract fun createAdapter(): PageRecyclerDiffAdapter3<*, *>

    protected abstract fun getEmptyMessageRes(): Int
}
