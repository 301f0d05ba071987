/*
 * Abstract base fragment that shows a paged list of decoration composites for one category, with
 * subclasses supplying the keys and UI hooks. Deferred loading goes through the page loader with
 * this fragment as its callback, and loadPage streams repository results into the loader. The
 * current selection lives in repository.composite and reaches the activity-scoped view model only
 * while the fragment is resumed, and again on every resume. Results posted to the parent fragment
 * manager under getResultKey can replace a decoration in place. onCreate must run before loadPage
 * or any result arrives, because that is where repository is assigned.
 */
package com.velvoto.crucio.live.ui.decoration.store.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import cb.Decoration
import com.velvoto.crucio.live.ui.decoration.LiveDecorationStoreViewModel
import com.velvoto.crucio.live.ui.decoration.store.base.adapter.LiveDecorationStorePageAdapter
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.LazyLoadController
import li.etc.paging.pageloader3.PageLoadCallback
import pb.DecorationComposite
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment

abstract class LiveDecorationStorePageFragment(@param:LayoutRes contentLayoutId: Int) : BaseLazyFetchFragment(contentLayoutId), PageLoadCallback {
    /**
     * Scoped to the activity, so every page fragment reports its selection into the same view
     * model.
     */
    val viewModel: LiveDecorationStoreViewModel by activityViewModels()

    val pageLoader = LoaderState<DecorationComposite>()

    /**
     * Assigned in onCreate from getCategoryKey; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: LiveDecorationStorePageRepository

    private val adapterListener = object : LiveDecorationStorePageAdapter.Callback {
        override fun onItemClick(composite: DecorationComposite) {
            selectComposite(composite)
        }
    }

    val adapter: LiveDecorationStorePageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveDecorationStorePageAdapter(adapterListener)
    }

    abstract fun getCategoryKey(): String
    abstract fun getResultKey(): String
    abstract fun initViews()
    abstract fun initListeners()
    abstract fun refreshUi()

    final override fun loadPage(cursor: String?) {
        // Collected on the view lifecycle scope, so the request stops when the view is destroyed;
        // flowOn moves only the fetch onto IO, and collection stays on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchData(cursor, pageLoader.resetPending.get())
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs on normal end, error and cancellation alike, so the reload
                    // state is finished in every case.
                    pageLoader.finishReload()
                }
                .catchApiError { message ->
                    dataHelper.disablePendingData()
                    pageLoader.onLoadError(message)
                }
                .collect { result ->
                    // Restore the current selection once the first page has arrived
                    if (pageLoader.resetPending.get()) {
                        adapter.updateSelectedUuid(repository.composite)
                        refreshUi()
                        // A page that is not resumed leaves the shared selection alone, and
                        // onResume pushes it later.
                        if (isResumed) {
                            viewModel.selectProduct(repository.composite)
                        }
                    }

                    dataHelper.disablePendingData()
                    pageLoader.handleLoadSuccess(result)
                }
        }
    }

    fun registerResultListener() {
        parentFragmentManager.setFragmentResultListener(getResultKey(), this) { _, bundle ->
            // An unparsable result is ignored
            val decoration = runCatching {
                JSON.parseObject(bundle.getString("bundle_json"), Decoration::class.java)
            }.getOrNull() ?: return@setFragmentResultListener
            val composite = repository.composite
            if (composite != null) {
                // The stored selection is replaced only when the returned decoration has the same
                // uuid, but the adapter receives the decoration either way.
                if (composite.decoration.uuid == decoration.uuid) {
                    composite.decoration = decoration
                }
            }

            adapter.updateDecoration(decoration)
            refreshUi()

            if (isResumed) {
                viewModel.selectProduct(repository.composite)
            }
        }
    }

    fun selectComposite(composite: DecorationComposite) {
        // The repository is updated first so that refreshUi already sees the new selection.
        repository.updateComposite(composite)
        refreshUi()

        adapter.selected(composite)
        if (isResumed) {
            viewModel.selectProduct(composite)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repository = LiveDecorationStorePageRepository(getCategoryKey())
    }

    override fun onResume() {
        super.onResume()
        // Pushes this page's selection, which may be null, each time the fragment becomes resumed.
        viewModel.selectProduct(repository.composite)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are set after the views exist, and refreshUi runs after both. The result
        // listener is bound to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        initViews()
        initListeners()
        refreshUi()
        registerResultListener()
    }

    final override fun createDataHelper(): LazyLoadController {
        // Deferred loading is routed through the page loader, with this fragment passed as the
        // callback.
        return LazyLoadController({ pageLoader.onDataLoaded(this, null, null, false) })
    }

}
