package com.velvoto.crucio.feature.notify.moment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.SkyPager.PageData
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.feature.moment.paging.NotifyMomentPagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import unnamed.LikeBean
import unnamed.MomentFeedItem
import unnamed.ToastUtils
import unnamed.UserBean

/**
 * The moment notices of the signed-in user: the people feed (pageType 0) or the tag feed
 * (pageType 1, "bundle_type"). One pager per account ([InternalSkyPager], kept in [pager] by
 * MomentIdCollector -> PagerCollector), so signing out or switching accounts drops the old list.
 * The same shape as NotifyCommentPageViewModel.
 */
class NotifyMomentViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /** 0: moments of followed users, 1: moments of followed tags (NotifyMomentPagingSource's feedType). */
    val pageType: Int = savedStateHandle.get<Int>("bundle_type") ?: 0

    /** The pager of one account's notices. */
    inner class InternalSkyPager(val userUuid: String) : SkyPager(
        sourceFactory = { NotifyMomentPagingSource(pageType) as PagingSource<String, Any> }
    )

    /** The current account's pager; null while nobody is signed in. */
    var pager: InternalSkyPager? = null

    /** The list position to scroll to once the next page is shown; NO_POSITION means none. */
    var pendingPosition = RecyclerView.NO_POSITION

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

    private val pagerFlow = flow<InternalSkyPager?> {
        AuthStore.instance.userFlow.collect(MomentIdCollector(PagerCollector(this, this@NotifyMomentViewModel)))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingFlow = pagerFlow.transformLatest { pager ->
        // No account: an empty page in place of the previous user's notices.
        emitAll(pager?.pageDataFlow ?: flowOf(PageData.empty()))
    }.activeWhen(active).cachedIn(viewModelScope)

    @OptIn(ExperimentalCoroutinesApi::class)
    val errorTipFlow = pagerFlow.transformLatest { pager ->
        emitAll(pager?.events ?: flowOf())
    }

    /** Puts the updated users into the rows that show them. */
    fun updateUsers(users: Map<String, UserBean>) {
        pager?.updateItems { items ->
            items.replaceAll { item -> if (item is MomentFeedItem) item.remapUsers(users) else item }
        }
    }

    fun removeItemsByKey(momentUuid: String) {
        pager?.removeItemsByKey(momentUuid) { (it as? MomentFeedItem)?.moment?.uuid }
    }

    fun removeItemsByKeys(momentUuids: Set<String>) {
        if (momentUuids.isEmpty()) return
        pager?.removeItemsByKeys(momentUuids) { (it as? MomentFeedItem)?.moment?.uuid }
    }

    /** Likes or unlikes a moment, then shows the server's liked state and count on its row. */
    fun momentLike(momentUuid: String, liked: Boolean) {
        viewModelScope.launch {
            MomentApi.momentLike(momentUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtils.showToast(it) }
                .collect { likeInfo ->
                    pager?.updateItems { items ->
                        items.replaceAll { item ->
                            if (item is MomentFeedItem && item.moment.uuid == momentUuid) {
                                item.copyWithFlags(likeInfo.likeCount, likeInfo.liked)
                            } else item
                        }
                    }
                }
        }
    }

    /** Likes or unlikes the discussion a row shows, then updates that row. */
    fun discussLike(discussUuid: String, liked: Boolean) {
        viewModelScope.launch {
            DiscussionApi.toggleLike(discussUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtils.showToast(it) }
                .collect { value ->
                    val likeInfo = value as LikeBean
                    pager?.updateItems { items ->
                        items.replaceAll { item ->
                            if (item is MomentFeedItem.DiscussItem && item.discussComposite?.discuss?.uuid == discussUuid) {
                                item.applyFlags(likeInfo.likeCount, likeInfo.liked)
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
}
