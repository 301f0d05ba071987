/*
 * Base fragment for one page of the user's own live decorations, filtered by a type string that
 * each subclass supplies. onCreate builds a repository for that type, and onViewCreated runs the
 * subclass hooks in order: views, listeners, refreshView, then data. loadPage fetches pages into
 * the shared loader state and adapter. The selected decoration is kept in the repository, and
 * setSelectedDecoration keeps the repository, the view and the adapter in step.
 */
package com.velvoto.crucio.live.ui.decoration.self

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import unnamed.ToastUtils
import cb.Decoration
import com.velvoto.crucio.live.ui.decoration.self.adapter.SelfLiveDecorationPageAdapter
import com.velvoto.crucio.network.api.DecorationApi
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import unnamed.LazyLoadController
import li.etc.paging.pageloader3.PageLoadCallback
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment

abstract class SelfLiveDecorationPageFragment(
    @LayoutRes contentLayoutId: Int
) : BaseLazyFetchFragment(contentLayoutId), PageLoadCallback {
    /**
     * This is assigned in onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: SelfLiveDecorationPageRepository
    val loaderState = LoaderState<Decoration>()

    /**
     * The adapter is built on first access from decorationCallback(). Because NONE does no
     * locking, it must only be touched from the main thread.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfLiveDecorationPageAdapter(decorationCallback())
    }

    abstract fun decorationType(): String

    abstract fun initViews()
    abstract fun initListeners()
    abstract fun initData()

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        refreshView()
        initData()
    }

    final override fun createDataHelper(): LazyLoadController {
        return LazyLoadController({ loaderState.onDataLoaded(this, null, null, false) })
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = SelfLiveDecorationPageRepository(decorationType())
    }

    abstract fun refreshView()

    final override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The reset flag is passed to the repository and read again for each result. When it
            // is set, the adapter's selected uuid and the view are resynced from
            // repository.selectedDecoration after the fetch.
            repository.fetchData(cursor, loaderState.resetPending.get())
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs on success, error and cancellation, so finishReload is
                    // called however the load ends.
                    loaderState.finishReload()
                }.handleApiError { message ->
                    dataHelper.disablePendingData()
                    loaderState.onLoadError(message)
                }.collect { result ->
                    if (loaderState.resetPending.get()) {
                        adapter.updateSelectedUuid(repository.selectedDecoration?.uuid)
                        refreshView()
                    }
                    dataHelper.disablePendingData()
                    loaderState.handleLoadSuccess(result)
                }
        }
    }

    abstract fun decorationCallback(): SelfLiveDecorationPageAdapter.DecorationCallback

    /**
     * Clears the decoration in use for this type by sending a null item, then refetches the
     * current user. Only after both succeed is the local selection cleared. On failure the dialog
     * is dismissed, the message is toasted and the selection stays.
     */
    fun decorationNotUse(selectedDecoration: Decoration) {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)

            flow {
                DecorationApi.decorationUsingItem(decorationType(), null).single()
                // Stops before the user refetch if the view's scope was cancelled between the two
                // requests.
                currentCoroutineContext().ensureActive()
                UserApi.fetchCurrentUser(true).single()
                emit(Unit)
            }.flowOn(Dispatchers.IO).handleApiError { message ->
                LoadingDialogFragment.dismissDialog(parentFragmentManager)
                ToastUtils.showToast(message)
            }.collect {
                LoadingDialogFragment.dismissDialog(parentFragmentManager)
                setSelectedDecoration(null)
            }
        }
    }

    /**
     * The repository is written first so that refreshView sees the new value. A null value clears
     * the selection in both the view and the adapter.
     */
    fun setSelectedDecoration(selectedDecoration: Decoration?) {
        repository.selectedDecoration = selectedDecoration
        refreshView()
        adapter.selectDecoration(selectedDecoration?.uuid)
    }
}
