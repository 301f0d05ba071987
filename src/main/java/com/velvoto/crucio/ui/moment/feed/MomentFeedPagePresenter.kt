/*
 * Runs a paged moment feed screen and a strip of live followings, sitting between a
 * MomentFeedView, a MomentFeedRepository and two adapters. The presenter registers itself as a
 * lifecycle observer when built. attach wires the adapters and a load-more listener, and onResume
 * decides whether to start a refresh. onStart and loadPage pull pages through PageLoader, which
 * holds the cursor and loading state. Like events and deletions call the APIs directly and patch
 * the adapter with the response, and every subscription is collected in one CompositeDisposable
 * that onStop clears.
 */
package com.velvoto.crucio.ui.moment.feed

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.R
import com.velvoto.crucio.events.StoryLikeEvent
import com.velvoto.crucio.event.comment.CommentLikeEvent
import com.velvoto.crucio.event.discuss.DiscussLikeEvent
import com.velvoto.crucio.event.moment.MomentLikeEvent
import com.lorradex.adapter2.LoadMoreListener
import com.velvoto.crucio.page.PageLoader
import com.velvoto.crucio.rx.RxSchedulers
import com.velvoto.crucio.view.dialog.alert.MomentDeleteDialogBuilder
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.LuckyBoardManager
import com.velvoto.crucio.network.WebUrls
import com.velvoto.crucio.network.api.DiscussionApi
import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.exception.ErrorHandlers
import unnamed.ToastUtils
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.ui.moment.config.MomentFeedConfig
import com.velvoto.crucio.ui.moment.feed.MomentFeedContract.MomentFeedListener
import com.velvoto.crucio.ui.moment.feed.MomentFeedContract.MomentFeedView
import com.velvoto.crucio.ui.moment.feed.adapter.LiveFeedAdapter
import com.velvoto.crucio.ui.moment.feed.adapter.MomentFeedAdapter
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

class MomentFeedPagePresenter(private val view: MomentFeedView, private val repository: MomentFeedRepository, bundle: Bundle?) : LifecycleObserver, PageLoader.PageLoadListener, MomentFeedListener {
    /**
     * Read from the "bundle_type" key. A missing bundle or key gives 0, which isUserFeed treats as
     * the user feed, and only that type also loads live followings in onStart.
     */
    val feedType = bundle?.getInt("bundle_type", 0) ?: 0
    val adapter = MomentFeedAdapter(MomentFeedConfig.Builder().build().options).apply {
        setRewardAdEnterClickListener { _, ad -> AdRewardVideoActivity.start(view.getFragment(), ad, "moment_feed") }
        setVipClickListener { WebViewActivity.start(view.requireActivity(), WebUrls.VIP_URL, true, null) }
    }
    /**
     * Built on first access, which attach triggers through setLiveAdapter.
     */
    private val liveAdapter by lazy {
        LiveFeedAdapter().apply {
            setItemClickListener { LiveActivity.start(view.requireActivity(), it) }
        }
    }

    /**
     * Account the current adapter contents belong to. attach compares it with AuthStore to detect
     * a user switch.
     */
    private var currentUserUuid: String? = null
    /**
     * Starts as null, so a first resume with isSvip true counts as a change and clears lucky
     * boards.
     */
    private var lastSvipState: Boolean? = null
    /**
     * Set once any page request ends, whether it succeeds or fails, through doOnEvent in loadPage.
     */
    private var isDataLoaded = false
    /**
     * Set at construction and in onStop, and consumed by the next onResume.
     */
    private var shouldReload = true
    private val pageLoader = PageLoader()
    private val disposables = CompositeDisposable()

    init {
        view.lifecycle.addObserver(this)
    }

    fun isUserFeed(): Boolean {
        return feedType == 0
    }

    // View state
    override fun attach() {
        view.setAdapter(adapter)
        view.setLiveAdapter(liveAdapter)

        val uuid = AuthStore.getInstance().currentUserUuid
        // On a user switch both adapters are emptied and the flags reset, so the next resume
        // starts a fresh refresh instead of showing the previous account's items.
        if (uuid != currentUserUuid) {
            shouldReload = true
            isDataLoaded = false

            currentUserUuid = uuid
            liveAdapter.clear()
            adapter.clear()
        }

        // Scrolling to the end asks PageLoader for the next page, using the cursor stored by
        // updatePage.
        view.addOnScrollListener(LoadMoreListener {
            pageLoader.loadNextPage(this)
        })

        // 直播列表为空时，隐藏直播部分
        view.showLiveLayout(!liveAdapter.isEmpty())
    }

    // onResume，重刷数据
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // vip状态改变时，重刷数据
        val isSvip = AuthStore.getInstance().currentUser?.isSvip
        // Only a change into SVIP clears lucky boards. For example, null→true or false→true clears
        // them, while true→true or true→false only updates lastSvipState.
        if (isSvip != lastSvipState && isSvip == true) {
            refreshLuckyBoards()
        }
        lastSvipState = isSvip

        adapter.refresh()

        // The flag is consumed even when data already exists, so startRefresh is shown only if no
        // page request has finished yet.
        if (shouldReload) {
            shouldReload = false
            if (!isDataLoaded) {
                view.startRefresh()
            }
        }
    }

    fun refreshLuckyBoards() {
        if (adapter.items.isNullOrEmpty()) {
            return
        }
        for (item in adapter.items) {
            // Only items of type "multiple_lucky_board" are dropped from LuckyBoardManager, keyed
            // by moment uuid.
            if (item.moment.type == "multiple_lucky_board") {
                LuckyBoardManager.getInstance().remove(item.moment.uuid)
            }
        }
    }

    // api
    override fun onStart() {
        if (isUserFeed()) {
            loadLiveFollowings()
        }
        // Passes this presenter to PageLoader as its PageLoadListener.
        pageLoader.refresh(this)
    }

    override fun onStop() {
        shouldReload = true
        // clear disposes in-flight requests but leaves the composite usable for later adds.
        // shouldReload lets the following resume reconsider refreshing.
        disposables.clear()
    }

    override fun loadPage(cursor: String?) {
        // Paired with stopLoading in doFinally, which runs on success, error or disposal alike.
        pageLoader.startLoading()

        val onError = ErrorHandlers.create {
            view.showLoadError(adapter.isEmpty(), it)
        }

        // doOnEvent marks data as loaded on both success and error, so a failed first load also
        // suppresses the refresh indicator on the next resume.
        val single = repository.getPageData(cursor, feedType)
                .compose { RxSchedulers.ioToMain(it) }
                .doOnEvent { _, _ -> isDataLoaded = true }
                .doFinally {
                    pageLoader.stopLoading()
                    view.stopRefreshView()
                }

        val d = single.subscribeBy(onError = onError) {
            // isRest is read before updatePage, so it describes the request that produced this
            // response, and the same flag goes to adapter.update.
            if (pageLoader.isRest()) {
                view.onFirstPageLoaded(feedType)
            }

            adapter.update(it, pageLoader.isRest())
            view.showEmptyView(adapter.isEmpty())
            // Stores the next cursor and hasMore for the following loadNextPage.
            pageLoader.updatePage(it.cursor, it.hasMore)
        }
        disposables.add(d)
    }

    /**
     * Sends the requested like state and patches the adapter with the server result. On error only
     * a short toast appears and the adapter stays unchanged.
     */
    fun onMomentLikeChanged(event: MomentLikeEvent) {
        val onError = ErrorHandlers.create(ToastUtils::toastShort)

        val single = MomentApi.momentLike(event.momentUuid, event.liked)
                .compose { RxSchedulers.ioToMain(it) }

        val d = single.subscribeBy(onError = onError) {
            adapter.updateMomentLike(event.momentUuid, it)
        }

        disposables.add(d)
    }

    fun onDiscussLikeChanged(event: DiscussLikeEvent) {
        val onError = ErrorHandlers.create(ToastUtils::toastShort)

        val single = DiscussionApi.toggleLike(event.discussUuid, event.liked)
                .compose { RxSchedulers.ioToMain(it) }

        val d = single.subscribeBy(onError = onError) {
            adapter.updateDiscussLike(event.discussUuid, it)
        }

        disposables.add(d)
    }

    fun onStoryLikeChanged(event: StoryLikeEvent) {
        val onError = ErrorHandlers.create(ToastUtils::toastShort)

        // The request is keyed by storyUuid, but the adapter is patched by the momentUuid of the
        // containing item.
        val single = StoryApi.toggleLike(event.storyUuid, event.isLike)
                .compose { RxSchedulers.ioToMain(it) }

        val d = single.subscribeBy(onError = onError) {
            adapter.updateStoryLike(event.momentUuid, !event.isLike, it.likeCount)
        }

        disposables.add(d)
    }

    fun onCommentLikeChanged(event: CommentLikeEvent) {
        val onError = ErrorHandlers.create(ToastUtils::toastShort)

        val single = StoryApi.toggleCommentLike(event.commentUuid, event.liked)
                .compose { RxSchedulers.ioToMain(it) }

        val d = single.subscribeBy(onError = onError) {
            adapter.updateCommentLike(event.momentUuid, it)
        }

        disposables.add(d)
    }

    /**
     * Deletion runs only from the positive button. The negative button just dismisses the dialog.
     */
    fun confirmDeleteMoment(uuid: String) {
        MomentDeleteDialogBuilder(view.requireActivity())
                .setMessage(R.string.moment_remove_dialog_message)
                .setPositiveButton(R.string.delete) { _, _ ->
                    deleteMoment(uuid)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    private fun deleteMoment(uuid: String) {
        val onError = ErrorHandlers.create {
            ToastUtils.show(it)
        }
        val single = MomentApi.delete(uuid)
                .compose { RxSchedulers.ioToMain(it) }
        val d = single.subscribeBy(onError = onError) {
            // After a successful delete, the lucky board entry is removed and paging restarts. The
            // empty view is checked against the adapter as it is right after refresh, before the
            // new first page arrives.
            LuckyBoardManager.getInstance().remove(uuid)

            adapter.refresh()
            pageLoader.refresh(this)

            if (adapter.isEmpty()) {
                view.showEmptyView(true)
            }
        }

        disposables.add(d)
    }

    private fun loadLiveFollowings() {
        // No error callback is given, so a failure leaves the live section as it was.
        val onError = ErrorHandlers.create()

        val single = repository.fetchLiveFollowings()
                .compose { RxSchedulers.ioToMain(it) }

        val d = single.subscribeBy(onError = onError) {
            // Replaces the whole list, then shows the section only if it is non-empty.
            liveAdapter.setItems(it.data)
            view.showLiveLayout(!liveAdapter.isEmpty())
        }

        disposables.add(d)
    }

    companion object
}
