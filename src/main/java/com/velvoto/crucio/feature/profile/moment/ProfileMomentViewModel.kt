package com.velvoto.crucio.feature.profile.moment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareIn
import app.lanravel.skypaging.withLoading
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.viewmodel.global.MomentDeletedSyncViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ActionInvoker
import unnamed.LoadResult
import feed3.MomentFeed
import unnamed.MomentFeedItem
import unnamed.ToastUtils
import com.velvoto.crucio.feature.index2.pager.LoadResult

class ProfileMomentViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing argument leaves an empty uuid, which is still passed to the list request.
     */
    val bundleUuid = savedStateHandle.get<String>("bundle_uuid") ?: ""

    val pager = SkyPager(endActionInvoker = ActionInvoker(::loadMoments))
    private val loadingState = MutableStateFlow(false)
    val pagingFlow = pager.pageDataFlow.withLoading(loadingState).shareIn(viewModelScope)

    private val selectMode = MutableStateFlow(false)
    val selectModeFlow = selectMode.asStateFlow()
    var selectedPosition = -1

    var currentJob: Job? = null

    private suspend fun loadMoments(offset: String?, isRefresh: Boolean): LoadResult {
        return MomentApi.getMomentListByBundle(bundleUuid, offset)
            .map { (success) ->
                if (success.feedList.isNotEmpty()) {
                    val items = success.feedList.map {
                        MomentFeedItem(it, success.getMedia(it.moment))
                    }
                    LoadResult(
                        nextOffset = success.cursor.nextCursor,
                        list = items,
                        hasMore = success.cursor.hasMore,
                        shouldClearItems = isRefresh
                    )
                } else {
                    // An empty page gives a result with no items; on refresh it still clears the
                    // old list.
                    LoadResult(shouldClearItems = isRefresh)
                }
            }.catch {
                // On failure the same offset is kept as nextOffset, so a later load retries the
                // page that failed instead of skipping it.
                emit(LoadResult(nextOffset = offset, isError = true, shouldClearItems = isRefresh))
            }.flowOn(Dispatchers.IO)
            .first()
    }

    fun stickMoment(momentUuid: String, isSticky: Boolean) {
        // All single-item actions share currentJob, so while one request is running any further
        // stick, delete or like call is dropped, not queued.
        if (currentJob?.isActive == true) return
        currentJob = viewModelScope.launch {
            MomentApi.setMomentSticky(momentUuid, isSticky)
                .catchApiError {
                    ToastUtils.showToast(it)
                }.flowOn(Dispatchers.IO)
                .collect {
                    ToastUtils.showToastFromResource(if (isSticky) R.string.stick_success else R.string.un_stick_success)
                    // Refresh reloads from the first page so the sticky order from the server
                    // shows up.
                    pager.refresh()
                }
        }
    }

    fun editMoment(event: MomentFeedItem) {
        if (!event.moment.editable) {
            ToastUtils.showToast("该动态无法编辑哦～")
            return
        }
        // Outside select mode an editable moment gets no change here; a moment that can't be
        // edited gets the toast in either mode.
        if (!selectMode.value) return
        // In select mode, toggles the selection of the matching item
        pager.updateItems { item, _ ->
            if (item.model == event) {
                item.copy(isSelected = !item.isSelected)
            } else null
        }
    }

    /**
     * Clears every selection when leaving select mode; when isSelectMode is true the predicate is
     * never met, so no item changes. Returning null leaves an item as it is.
     */
    private fun updateSelectedStatus(isSelectMode: Boolean) {
        pager.updateItems { item, _ ->
            if (item.isSelected != isSelectMode && !isSelectMode) {
                item.copy(isSelected = false)
            } else null
        }
    }

    fun deleteMoment(momentUuid: String) {
        if (currentJob?.isActive == true) return
        currentJob = viewModelScope.launch {
            MomentApi.deleteMoment(momentUuid)
                .catchApiError {
                    ToastUtils.showToast(it)
                }.flowOn(Dispatchers.IO)
                .collect {
                    // A single delete changes no local list here; removal is left to those who
                    // observe the sync store.
                    MomentDeletedSyncViewModel.add(momentUuid)
                }
        }
    }

    fun deleteSelectedMoments() {
        viewModelScope.launch {
            // The selection is read from the current page snapshot, taken once when the call
            // starts.
            val items = pager.pageDataFlow.first().list.filter { it.isSelected }
            val momentUuids = items.map { it.model.moment.uuid }
            // Nothing selected means no request and select mode stays on.
            if (momentUuids.isEmpty()) return@launch
            // toSet() drops duplicate uuids before they are sent.
            MomentApi.deleteMoments(momentUuids.toSet())
                .catchApiError {
                    ToastUtils.showToast(it)
                }.flowOn(Dispatchers.IO)
                .collect {
                    // The deleted uuids go to the shared sync store, not into this pager; select
                    // mode is then left and every selection cleared.
                    MomentDeletedSyncViewModel.addAll(momentUuids)
                    selectMode.value = false
                    updateSelectedStatus(false)
                }
        }
    }

    fun toggleLike(momentUuid: String, liked: Boolean) {
        if (currentJob?.isActive == true) return
        currentJob = viewModelScope.launch {
            MomentApi.setMomentLike(momentUuid, liked)
                .catchApiError {
                    ToastUtils.showToast(it)
                }.flowOn(Dispatchers.IO)
                .collect { likeInfo ->
                    pager.updateItems { item, _ ->
                        val moment = item.model.moment
                        // Only items whose moment uuid matches take the server's liked state and
                        // count; the rest return null and stay as they are.
                        if (moment.uuid == momentUuid) {
                            item.copy(model = item.model.copy(moment = moment.copy(isLiked = likeInfo.liked, likeCount = likeInfo.likeCount)))
                        } else null
                    }
                }
        }
    }

    fun toggleDiscussLike(discussUuid: String, liked: Boolean) {
        if (currentJob?.isActive == true) return
        currentJob = viewModelScope.launch {
            DiscussionApi.toggleLike(discussUuid, liked)
                .catchApiError {
                    ToastUtils.showToast(it)
                }.flowOn(Dispatchers.IO)
                .collect { likeInfo ->
                    pager.updateItems { item, _ ->
                        val discussion = item.model.discussion
                        // Items without a discussion never match, since the safe call gives null.
                        if (discussion?.uuid == discussUuid) {
                            item.copy(
                                model = item.model.copy(discussion = discussion.copy(isLiked = likeInfo.liked, likeCount = likeInfo.likeCount))
                            )
                        } else null
                    }
                }
        }
    }

    companion object
}
