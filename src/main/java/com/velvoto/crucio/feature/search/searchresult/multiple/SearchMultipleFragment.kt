/*
 * Shows multi-type search results in a grid and reloads them whenever the activity-scoped
 * SearchViewModel publishes a non-null page value. loadPage runs the repository's search flow on
 * the IO dispatcher inside the view lifecycle scope, cancelling any earlier search first. Each
 * emitted result may open a story or an AI chat directly, and is then handed to pageLoader.
 * pageLoader drives both the empty view and the concatenated adapter. A LazyLoadController built
 * in onCreate is armed in onDestroyView and triggered in onResume, so a deferred load can be
 * replayed when the page returns.
 */
package com.velvoto.crucio.feature.search.searchresult.multiple

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentSearchListBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.search.SearchViewModel
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultMultipleAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.LifecycleFlows
import unnamed.CallbackDispatcher
import unnamed.CoWriterPageLoader
import unnamed.InsetsApplyFunction
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.AiChatLauncher
import unnamed.SearchMultipleLambda
import unnamed.SearchMultipleWindowMetricsCollector
import unnamed.StoryLauncher
import unnamed.ViewUtils2
import unnamed.createViewBinding
import unnamed.ValueHolder

class SearchMultipleFragment : BaseFragment(R.layout.fragment_search_list), CoWriterPageLoader {
    val searchViewModel: SearchViewModel by activityViewModels()
    private val activityViewModel: BaseActivityViewModel by activityViewModels()
    val binding: FragmentSearchListBinding by createViewBinding(FragmentSearchListBinding::bind)

    private val repository = SearchMultipleRepository()
    /**
     * Created on first access without synchronization, which relies on the adapter being touched
     * only from the main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE, SearchMultipleLambda(this, 3))
    /**
     * Assigned in onCreate, so it is ready before onViewCreated, onResume or any load uses it.
     */
    lateinit var lazyDataHelper: LazyLoadController
    var keyword: String? = null
    private var searchJob: Job? = null
    /**
     * Read once, when the grid layout manager is built in onViewCreated.
     */
    @JvmField var spanCount = 2

    @JvmField val pageLoader = PageStatusCodeMapper()

    /**
     * Reads the field keyword, not the parameter, and returns without loading when the field is
     * null or empty.
     */
    override fun loadPage(keyword: String?) {
        val searchKeyword = this.keyword
        if (searchKeyword.isNullOrEmpty()) {
            return
        }

        // Cancelling the previous job stops its collection, so a slower older search cannot
        // overwrite the newer one's results.
        searchJob?.cancel()
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            repository.search(searchKeyword)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // Runs on both normal completion and failure, so the reload state always ends.
                    pageLoader.finishReload()
                }
                .catchApiErrorWith { message ->
                    lazyDataHelper.cancelDeferred()
                    // On an error handled by catchApiErrorWith, the pending lazy load is dropped
                    // and the message goes to pageLoader.
                    pageLoader.onLoadError(message)
                }
                .collect { result ->
                    // Jump directly when the search returned a target
                    val queryKeyword = repository.firstCollectionUuid
                    val queryCharacter = repository.firstAiCharacter
                    if (!queryKeyword.isNullOrEmpty()) {
                        StoryLauncher.openCommonJump(requireContext(), queryKeyword, null, 4)
                    } else if (queryCharacter != null) {
                        AiChatLauncher.openChat(requireContext(), queryCharacter)
                    }
                    lazyDataHelper.cancelDeferred()

                    // The list is still shown after a jump, so returning from the jump leaves the
                    // results in place.
                    pageLoader.handleLoadSuccess(result as ValueHolder<*>)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        lazyDataHelper = LazyLoadController(SearchMultipleLambda(this, 2) as () -> Unit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Arming here marks that the view must be rebuilt, which the next trigger in onResume acts
        // on.
        lazyDataHelper.arm()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.trigger()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Insets are routed through InsetsApplyFunction with this fragment and index 3.
        ViewUtils2.setInsetsListener(binding.root, InsetsApplyFunction(this, 3))

        binding.emptyView.apply {
            Builder().apply {
                setEmptyContent(R.drawable.ic_empty5_search, R.string.empty_search_multiple_text)
                setReconnectClickListener(SearchMultipleLambda(this@SearchMultipleFragment, 0))
                // Attaching lets pageLoader switch the empty view between content, empty and error
                // states.
                attach(pageLoader)
            }
        }

        binding.recyclerView.also { recyclerView ->
            recyclerView.layoutManager =
                GridLayoutManagerFixed(App.getContext(), spanCount).apply {
                    // Span sizes are looked up through two callbacks bound to this fragment, so
                    // they follow its current state instead of fixed values.
                    setSpanSizeLookup(
                        SearchResultMultipleAdapter.SpanLookup(
                            @Suppress("UNCHECKED_CAST") (SearchMultipleLambda(this@SearchMultipleFragment, 1) as () -> Int),
                            @Suppress("UNCHECKED_CAST") (CallbackDispatcher(this@SearchMultipleFragment, 2) as (Int) -> Int?)
                        )
                    )
                }
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            recyclerView.addItemDecoration(SearchMultipleItemDecoration())
            // pageLoader wraps the result adapter in a concat adapter so its own status rows sit
            // beside the results.
            recyclerView.adapter = pageLoader.createConcatAdapter(adapter as SearchResultMultipleAdapter)
        }

        // Null values are skipped; each non-null value is passed to SearchMultipleAction with
        // index 0.
        searchViewModel.pageLiveData.observe(viewLifecycleOwner) { keyword -> keyword?.let(SearchMultipleAction(this, 0)) }

        // Window metrics are collected only while the view lifecycle is at least CREATED.
        LifecycleFlows.collectWithLifecycle(
            activityViewModel.windowMetrics,
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            SearchMultipleWindowMetricsCollector(this)
        )
    }

    /**
     * The result adapter's listener (SearchResultMultipleAdapter.listener): the row clicks
     * (ClickDispatcher2 8-11, SearchResultClickListener) reach this page through it.
     */
    class EmptyHolder(@JvmField val `this$0`: SearchMultipleFragment)
}
