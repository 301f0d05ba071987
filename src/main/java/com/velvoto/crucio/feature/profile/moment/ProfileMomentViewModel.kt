/*
 * Backs a user's profile moment list. A SkyPager pages ProfileMomentPagingSource for bundleUuid
 * and shares the result, gated by loadingState until pagingActive is called. The sticky, delete
 * and like actions run API flows in viewModelScope and show any error as a toast. On success they
 * refresh the pager, patch loaded items through updateItems, or hand deleted uuids to
 * MomentDeletedSyncViewModel. Select mode is a StateFlow: editMoment toggles one item's selection
 * only while it is on, and performDeleteSelectedMoments batch-deletes the selected items and then
 * leaves it.
 */
package com.velvoto.crucio.feature.profile.moment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.shareInScope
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
import com.velvoto.crucio.feature.moment.paging.ProfileMomentPagingSource
import unnamed.LikeBean
import unnamed.MomentFeedItem
import unnamed.ProfileMomentModel
import unnamed.ToastUtils

class ProfileMomentViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing argument falls back to the empty string, which is then passed to every paging
     * source built here.
     */
    val bundleUuid = savedStateHandle.get<String>("bundle_uuid") ?: ""

    /**
     * Each refresh builds a new source. The cast widens the item type to Any, so later code picks
     * out ProfileMomentModel items by type check.
     */
    val pager = SkyPager(sourceFactory = { ProfileMomentPagingSource(bundleUuid) as PagingSource<String, Any> })
    private val loadingState = MutableStateFlow(false)
    /**
     * loadingState starts false and only pagingActive sets it to true.
     */
    val pagingFlow = pager.pageDataFlow.activeWhen(loadingState).shareInScope(viewModelScope)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        loadingState.value = true
    }

    /** Reloads from the first page (pull-to-refresh, the empty view's reconnect). */
    fun refreshPage() {
        pager.refresh()
    }

    private val selectMode = MutableStateFlow(false)
    val selectModeFlow = selectMode.asStateFlow()
    /**
     * -1 stands for no selected position.
     */
    var selectedPosition = -1

    /**
     * stickMoment, deleteMoment, toggleLike and toggleDiscussLike all check and set this one job,
     * so any of them is dropped, not queued, while another is still running. deleteSelectedMoments
     * does not check or set it.
     */
    var currentJob: Job? = null

    /**
     * One page of this user's moments from [offset] (null = the first page), loaded the way the
     * pager loads it (ProfileMomentPagingSource); a failure comes back as LoadResult.Error.
     */
    private suspend fun loadMoments(offset: String?, isRefresh: Boolean): PagingSource.LoadResult<String, ProfileMomentModel> {
        // A null offset always means a first-page load. For example, ("abc", false) gives
        // Append("abc", 20, false), and (null, false) gives Refresh(null, 20, false).
        val params = if (isRefresh || offset == null) {
            PagingSource.LoadParams.Refresh(offset, 20, false)
        } else {
            PagingSource.LoadParams.Append(offset, 20, false)
        }
        // This uses a fresh source that is separate from the pager's own, so the pager's list is
        // not changed.
        return ProfileMomentPagingSource(bundleUuid).load(params)
    }

    fun stickMoment(momentUuid: String, isSticky: Boolean) {
        if (currentJob?.isActive == true) return
        currentJob = viewModelScope.launch {
            MomentApi.sticky(momentUuid, isSticky)
                .catchApiError {
                    ToastUtils.showToast(it)
                }.flowOn(Dispatchers.IO)
                .collect {
                    // On success it reloads from the first page so the list shows the new pinned
                    // order.
                    ToastUtils.showToastFromResource(if (isSticky) R.string.stick_success else R.string.un_stick_success)
                    pager.refresh()
                }
        }
    }

    fun editMoment(event: MomentFeedItem) {
        // This check comes before the select-mode check, so the toast appears even when select
        // mode is off.
        if (!event.moment.editable) {
            ToastUtils.showToast("该动态无法编辑哦～")
            return
        }
        // Outside select mode an editable item does nothing.
        if (!selectMode.value) return
        // In select mode, toggles the selection of the matching item
        pager.updateItems { items ->
            items.replaceAll { item ->
                if (item is ProfileMomentModel && item.model == event) {
                    // Items match by equality with event, and the match has its isSelected
                    // flipped.
                    item.copy(isSelected = !item.isSelected)
                } else item
            }
        }
    }

    /** The edit button: enters select mode, or leaves it and clears every selection. */
    fun startOrCancelSelect() {
        selectMode.value = !selectMode.value
        // The new mode is passed on, and items are only cleared when the mode turns off.
        updateSelectedStatus(selectMode.value)
    }

    private fun updateSelectedStatus(isSelectMode: Boolean) {
        pager.updateItems { items ->
            items.replaceAll { item ->
                if (item is ProfileMomentModel && item.isSelected != isSelectMode && !isSelectMode) {
                    item.copy(isSelected = false)
                } else item
            }
        }
    }

    fun deleteMoment(momentUuid: String) {
        if (currentJob?.isActive == true) return
        currentJob = viewModelScope.launch {
            MomentApi.delete(momentUuid)
                .catchApiError {
                    ToastUtils.showToast(it)
                }.flowOn(Dispatchers.IO)
                .collect {
                    // The pager is not touched here; the item is removed from view only through
                    // the shared deleted-moment sync.
                    MomentDeletedSyncViewModel.add(momentUuid)
                }
        }
    }

    fun deleteSelectedMoments() {
        // No currentJob guard here, so repeated calls can overlap.
        viewModelScope.launch {
            performDeleteSelectedMoments()
        }
    }

    /** The delete bar's work, run in the caller's coroutine (the click listener keeps it as currentJob). */
    suspend fun performDeleteSelectedMoments() {
        run {
            // This reads one snapshot of the current page data.
            val items = pager.pageDataFlow.first().list.filterIsInstance<ProfileMomentModel>().filter { it.isSelected }
            val momentUuids = items.map { it.model.moment.uuid }
            // With nothing selected, no request is sent and select mode stays on.
            if (momentUuids.isEmpty()) return@run
            // Duplicate uuids collapse into one set.
            MomentApi.deleteMoments(momentUuids.toSet())
                .catchApiError {
                    ToastUtils.showToast(it)
                }.flowOn(Dispatchers.IO)
                .collect {
                    MomentDeletedSyncViewModel.addAll(momentUuids)
                    // Select mode ends only after success; on error the selection is kept.
                    selectMode.value = false
                    updateSelectedStatus(false)
                }
        }
    }

    fun toggleLike(momentUuid: String, liked: Boolean) {
        if (currentJob?.isActive == true) return
        currentJob = viewModelScope.launch {
            MomentApi.momentLike(momentUuid, liked)
                .catchApiError {
                    ToastUtils.showToast(it)
                }.flowOn(Dispatchers.IO)
                .collect { likeInfo ->
                    pager.updateItems { items ->
                        items.replaceAll { item ->
                            // Only items whose moment uuid matches take the server's liked state and
                            // count; the rest stay as they are.
                            if (item is ProfileMomentModel && item.model.moment.uuid == momentUuid) {
                                // The count and liked state come from the server response, not
                                // from the liked argument.
                                item.copy(model = item.model.copyWithFlags(likeInfo.likeCount, likeInfo.liked))
                            } else item
                        }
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
                .collect { value ->
                    val likeInfo = value as LikeBean
                    pager.updateItems { items ->
                        items.replaceAll { item ->
                            val model = (item as? ProfileMomentModel)?.model
                            // A null discussComposite or discuss never matches, so that item is
                            // left unchanged.
                            if (model is MomentFeedItem.DiscussItem && model.discussComposite?.discuss?.uuid == discussUuid) {
                                item.copy(model = model.applyFlags(likeInfo.likeCount, likeInfo.liked))
                            } else item
                        }
                    }
                }
        }
    }

    companion object
}
