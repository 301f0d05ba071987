/*
 * Provides the paging state and unlike action for the liked-stories page, keyed by the
 * "bundle_uuid" argument from saved state. Each paging source the pager creates gets this
 * ViewModel, and pagingFlow combines the pager's page data with a loading flag, then shares it in
 * viewModelScope. removeLikedCollection sends one unlike request at a time and, when it succeeds,
 * removes the matching rows from the pager.
 */
package com.velvoto.crucio.feature.storylist.like

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.PagingFlows
import app.lanravel.skypaging.SkyPager
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.api.toApiResponse
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.story.paging.StoryCompositeBasePagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.StoryComposite
import unnamed.StoryPageResponse
import unnamed.ToastUtils

class StoryLikePageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing argument gives an empty string, so the property is never null.
     */
    val bundleUuid = savedStateHandle.get<String>("bundle_uuid") ?: ""
    /**
     * Holds the running unlike request so the check at the start of removeLikedCollection can
     * ignore repeat taps.
     */
    private var removeJob: Job? = null

    /**
     * Every new paging source gets this ViewModel and is cast to the pager's key and item types.
     */
    val skyPager = SkyPager(
        sourceFactory = { StoryLikePagingSource(this) as PagingSource<String, Any> },
    )
    /**
     * Starts false, so the page flow stays gated until pagingActive sets it.
     */
    private val loading = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loading.value = true
    }
    val pagingFlow = PagingFlows.shareLazily(
        PagingFlows.activeWhen(skyPager.pageDataFlow, loading),
        viewModelScope
    )

    fun removeLikedCollection(storyComposite: StoryComposite) {
        // A second call while a request is still running returns without sending anything; a
        // finished or null job lets a new request start.
        if (removeJob?.isActive == true) {
            return
        }
        removeJob = viewModelScope.launch {
            // The request goes out by collection uuid on the IO dispatcher, and API errors are
            // shown as a toast.
            UserApi.removeUserLikedCollection(storyComposite.collection.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    // Rows are matched by story uuid, so every row of that story leaves the pager.
                    skyPager.removeItemsByKey(storyComposite.story.uuid) { item -> (item as StoryComposite).story.uuid }
                }
        }
    }

    companion object
}
