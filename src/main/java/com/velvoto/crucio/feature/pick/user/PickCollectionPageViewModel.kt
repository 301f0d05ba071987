package com.velvoto.crucio.feature.pick.user

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.shareInScope
import com.velvoto.crucio.api.PickApi
import com.velvoto.crucio.feature.pick.user.model.PickCollectionPagingSource
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.PickUserCollectionModel
import unnamed.ToastUtils

class PickCollectionPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing "bundle_uuid" argument falls back to an empty string rather than failing, so every
     * page request then uses that empty value.
     */
    val bundleUuid = savedStateHandle.get<String>("bundle_uuid") ?: ""

    val pager = SkyPager(sourceFactory = { PickCollectionPagingSource(bundleUuid) as PagingSource<String, Any> })

    private val loadingFlow = MutableStateFlow(false)

    /** Lets the page flow load: the fragments call this once they are started. */
    fun pagingActive() {
        loadingFlow.value = true
    }

    val pagesFlow = pager.pageDataFlow
        .activeWhen(loadingFlow)
        .shareInScope(viewModelScope)

    private var deleteJob: Job? = null

    fun deletePickCollection(collectionUuid: String) {
        // Deletes run one after another: a new call waits for any delete still in flight, so
        // every requested delete completes and pages are updated in request order.
        val previousJob = deleteJob
        deleteJob = viewModelScope.launch {
            previousJob?.join()
            // API errors are shown as a toast and end the flow, so the pages are left untouched
            // when the delete fails.
            PickApi.deleteCollection(collectionUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.showToast(message) }
                .collect {
                    // Drop the deleted collection from the loaded pages
                    pager.removeItemsByKey(collectionUuid) {
                        // Items are matched by their collection uuid, so any loaded entry whose
                        // uuid equals collectionUuid is removed.
                        (it as PickUserCollectionModel).storyComposite.collection.uuid
                    }
                }
        }
    }

    companion object
}
