/*
 * Runs a story's comment page. It registers itself on the view's lifecycle, connects the comment
 * adapter's reward-ad and SVIP clicks, and loads pages from the repository through PageLoader,
 * which calls loadPage with a cursor. Add, remove and like requests go straight to the APIs, and
 * each success updates the adapter, the empty view and the story's comment count. Every Rx
 * subscription is held in one CompositeDisposable that is cleared on destroy.
 */
package com.velvoto.crucio.ui.story.storycomment

import androidx.core.util.Pair
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.bean.ad.AdRewardVideoBean
import app.comment.CommentComposite
import com.velvoto.crucio.bean.image.LocalImageBean
import com.velvoto.crucio.instances.UserSession
import app.network.ApiUrls as WebUrls
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.exception.ErrorHandlers
import com.lorradex.adapter2.LoadMoreListener
import com.velvoto.crucio.page.PageData
import com.velvoto.crucio.page.PageLoader
import com.velvoto.crucio.rx.RxSchedulers
import unnamed.ToastUtils
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.ui.story.comment.adapter.StoryCommentAdapter
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

internal class StoryCommentPagePresenter(
    private val view: StoryCommentPageContract.View,
    private val repository: StoryCommentRepository
) : LifecycleObserver, PageLoader.PageLoadListener {
    private val adapter = StoryCommentAdapter()
    private val pageLoader = PageLoader()
    private val disposables = CompositeDisposable()
    /**
     * Null when no user is signed in. A move from null or false to true, seen on resume, triggers
     * the lucky-board refresh.
     */
    private var lastSvip: Boolean? = null

    init {
        // Registering here makes the ON_DESTROY and ON_RESUME handlers below run without the view
        // calling them.
        view.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // clear() disposes pending requests, so their callbacks no longer reach the view after
        // destroy. Unlike dispose(), it leaves the container usable.
        disposables.clear()
    }

    fun setupView() {
        // Records the starting SVIP state that onResume compares against.
        lastSvip = UserSession.getInstance()?.currentUser?.isSvip

        adapter.setRewardAdEnterClickListener { bean: AdRewardVideoBean, _: String ->
            AdRewardVideoActivity.start(view.getFragment(), bean, "story_comment")
        }
        adapter.setVipClickListener {
            WebViewActivity.start(view.requireActivity(), WebUrls.getSvipUrl(), true, null)
        }

        view.setAdapter(adapter)
        // Scrolling to the end asks pageLoader for the next page, and pageLoader calls back into
        // loadPage on this listener.
        view.addOnScrollListener(LoadMoreListener { pageLoader.loadMore(this) })

        repository.storyComposite?.let {
            view.bindStory(it, repository.enterFromStory)
        }
        view.startRefreshView()
    }

    // Lucky boards are refreshed once the current user has just become SVIP.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val svip = UserSession.getInstance().currentUser?.isSvip
        // Only a change from the SVIP state recorded in setupView or the last resume counts; a
        // user who was already SVIP then, or stays non-SVIP, triggers nothing.
        if (svip != lastSvip) {
            // For example, false then true refreshes. True then false refreshes nothing, but
            // lastSvip becomes false, so a later upgrade triggers the refresh again.
            if (svip == true) {
                refreshLuckyBoards()
            }
        }
        lastSvip = svip
    }

    private fun refreshLuckyBoards() {
        // Collects the uuids of lucky-board comments in the hot list. A null or empty list gives
        // an empty list, and comments of other types drop out through mapNotNull.
        val hotUuids = adapter.hotList?.takeIf { it.isNotEmpty() }?.mapNotNull {
            if (it.comment.type == "multiple_lucky_board") {
                it.comment.uuid
            } else {
                null
            }
        } ?: emptyList<String>()

        val normalUuids = adapter.normalList?.takeIf { it.isNotEmpty() }?.mapNotNull {
            if (it.comment.type == "multiple_lucky_board") {
                it.comment.uuid
            } else {
                null
            }
        } ?: emptyList<String>()

        // Both uuid lists are passed even when empty.
        adapter.updateLuckyBoards(hotUuids, normalUuids)
    }

    override fun loadPage(cursor: String?) {
        val errorHandler = ErrorHandlers.ErrorHandlerFactory.create(ToastUtils::toastShort)
        // doOnSubscribe marks loading. doFinally runs on success, error or disposal: it ends the
        // loading state and the refresh spinner, then decides the empty view from the adapter
        // after any update.
        val disposable = repository.getPageData(cursor)
            .compose { RxSchedulers.ioToMain(it) }
            .doOnSubscribe { pageLoader.startLoading() }
            .doFinally {
                pageLoader.stopLoading()
                view.stopRefreshView()
                view.toggleEmptyView(adapter.isEmpty)
            }
            .subscribeBy(errorHandler) { pageData: PageData<Pair<List<CommentComposite>, List<CommentComposite>>> ->
                repository.storyComposite?.let {
                    view.bindStory(it, repository.enterFromStory)
                }

                // A missing hot or normal list becomes an empty list, so the adapter always
                // receives both.
                val hot = pageData.data.first ?: ArrayList()
                val normal = pageData.data.second ?: ArrayList()
                adapter.setPageData(hot, normal, pageData.hasMore, pageLoader.isRest)
                // The cursor is stored after the adapter update, so the next loadMore asks for the
                // page after this one.
                pageLoader.updatePage(pageData.cursor, pageData.hasMore)
            }
        disposables.add(disposable)
    }

    fun addComment(content: String?, localImageBean: LocalImageBean?, replyCommentUuid: String?) {
        LoadingDialogFragment.create(false).show(view.fragmentManager)
        val errorHandler = ErrorHandlers.ErrorHandlerFactory.create(ToastUtils::toastShort)
        // With an image, the upload runs first and its response is passed into addRichComment.
        // Otherwise the comment is sent with null.
        val single = if (localImageBean != null) {
            ResourceApi.uploadImage(localImageBean).flatMap { response -> StoryApi.addRichComment(repository.storyUuid, content, response, replyCommentUuid) }
        } else {
            StoryApi.addRichComment(repository.storyUuid, content, null, replyCommentUuid)
        }
        val disposable = single
            .compose { RxSchedulers.ioToMain(it) }
            .doFinally { LoadingDialogFragment.dismissLoading(view.fragmentManager) }
            .subscribeBy(errorHandler) {
                val commentComposite: CommentComposite = it.commentComposite
                adapter.addComment(commentComposite)
                // A newly added comment means the list is not empty. The story's count is raised
                // locally, for example from 4 to 5.
                view.toggleEmptyView(false)
                repository.storyComposite?.story?.let { bean ->
                    bean.commentCount = bean.commentCount + 1
                    view.setCommentCount(bean.commentCount)
                }
            }
        disposables.add(disposable)
    }

    fun removeComment(commentUuid: String) {
        val errorHandler = ErrorHandlers.ErrorHandlerFactory.create(ToastUtils::toastShort)
        val disposable = StoryApi.commentRemove(commentUuid)
            .compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(errorHandler) {
                adapter.removeComment(commentUuid)
                view.toggleEmptyView(adapter.isEmpty)
                repository.storyComposite?.story?.let { bean ->
                    val count = bean.commentCount - 1
                    // Clamped at zero: a count of 0 would become -1 and is stored as 0.
                    bean.commentCount = if (count > 0) count else 0
                    view.setCommentCount(bean.commentCount)
                }
            }
        disposables.add(disposable)
    }

    fun toggleCommentLike(commentUuid: String, liked: Boolean) {
        val errorHandler = ErrorHandlers.ErrorHandlerFactory.create(ToastUtils::toastShort)
        val disposable = StoryApi.toggleCommentLike(commentUuid, liked)
            .compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(errorHandler) {
                // Runs only on success, so a failed toggle leaves the shown like state unchanged.
                adapter.updateCommentLike(it, commentUuid)
            }
        disposables.add(disposable)
    }
}
