package com.velvoto.crucio.feature.tag.moment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.feature.moment.paging.AlneDexPagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher5
import unnamed.MomentFeedItem
import unnamed.OpSlot2Bean
import unnamed.ToastUtils
import unnamed.UserBean

/**
 * The moment feed of one tag (tabType 0, "bundle_tag") or the AI moment feed (tabType 1), with the
 * op-slot banner the feed's first page carries. The same shape as NotifyMomentViewModel.
 */
class AlneDexViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /** AlneDexPagingSource's feedType: 0 the tag's moments, 1 the AI moments. */
    val tabType: Int = savedStateHandle.get<Int>("bundle_type") ?: 0

    /** The tag this feed shows ("bundle_tag"); new moments carrying it are put on top. */
    val tagUuid: String = savedStateHandle.get<String>("bundle_tag").orEmpty()

    /** The banner of the feed; set (ActionDispatcher5 19) each time the first page is loaded. */
    val opSlot = MutableStateFlow<OpSlot2Bean?>(null)

    /**
     * Reloads the banner. It has no request of its own: the feed's first page carries it, so the
     * stale one is dropped here and the first page of the refresh (pager.refresh()) sets it again.
     */
    fun getBanner() {
        opSlot.value = null
    }

    val pager = SkyPager(sourceFactory = {
        AlneDexPagingSource(tabType, tagUuid, null) { ActionDispatcher5(this, 19)(it) } as PagingSource<String, Any>
    })

    /** The list position to scroll to once the next page is shown; -1 means none. */
    var pendingScrollPosition = -1

    private var activity: FragmentActivity? = null

    /** The screen's activity while its lifecycle lives (dropped when it is destroyed). */
    fun attachLifecycle(activity: FragmentActivity, lifecycle: Lifecycle) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        this.activity = activity
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && this.activity === activity) {
                this.activity = null
            }
        })
    }

    private val active = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        active.value = true
    }

    val pagingFlow = pager.pageDataFlow.activeWhen(active).cachedIn(viewModelScope)

    /** Puts the updated users into the rows that show them. */
    fun updateUsers(users: Map<String, UserBean>) {
        pager.updateItems { items ->
            items.replaceAll { item -> if (item is MomentFeedItem) item.remapUsers(users) else item }
        }
    }

    fun removeItemsByKey(momentUuid: String) {
        pager.removeItemsByKey(momentUuid) { (it as? MomentFeedItem)?.moment?.uuid }
    }

    fun removeItemsByKeys(momentUuids: Set<String>) {
        if (momentUuids.isEmpty()) return
        pager.removeItemsByKeys(momentUuids) { (it as? MomentFeedItem)?.moment?.uuid }
    }

    /** Likes or unlikes a moment, then shows the server's liked state and count on its row. */
    fun momentLike(momentUuid: String, liked: Boolean) {
        viewModelScope.launch {
            MomentApi.momentLike(momentUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtils.showToast(it) }
                .collect { likeInfo ->
                    pager.updateItems { items ->
                        items.replaceAll { item ->
                            if (item is MomentFeedItem && item.moment.uuid == momentUuid) {
                                item.copyWithFlags(likeInfo.likeCount, likeInfo.liked)
                            } else item
                        }
                    }
                }
        }
    }

    override fun onCleared() {
        activity = null
        super.onCleared()
    }

    companion object {}
}
