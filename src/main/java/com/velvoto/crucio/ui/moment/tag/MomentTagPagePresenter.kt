/*
 * Drives a tag page's paged moment list. The view hosts a MomentAdapter, and scrolling to the end
 * asks pageLoader for the next page. loadPage fetches a cursor page from the repository on io and
 * applies it on main. Like and delete actions call the APIs and patch adapter items in place.
 * Every subscription goes into one CompositeDisposable, which clearDisposables empties. As a
 * lifecycle observer, the presenter checks on each resume whether the user newly became svip and
 * drops lucky boards if so.
 */
package com.velvoto.crucio.ui.moment.tag

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.AdRewardVideoBean
import com.velvoto.crucio.event.discuss.DiscussLikeEvent
import com.velvoto.crucio.event.moment.MomentLikeEvent
import com.lorradex.adapter2.LoadMoreListener
import com.velvoto.crucio.paging.PageLoader
import com.velvoto.crucio.rx.RxSchedulers
import com.velvoto.crucio.widget.dialog.alert.MomentDeleteDialogBuilder
import com.velvoto.crucio.instances.CurrentUserManager
import com.velvoto.crucio.instances.LuckyBoardManager
import com.velvoto.crucio.network.WebUrls
import com.velvoto.crucio.network.api.DiscussionApi
import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.exception.ErrorHandlers
import com.velvoto.crucio.ui.moment.adapter.MomentAdapter
import com.velvoto.crucio.ui.moment.adapter.MomentItemConfig
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

class MomentTagPagePresenter(
    private val view: MomentTagPageContract.PageView,
    private val repository: RoleLeaderBoardRepository,
) : LifecycleObserver, PageLoader.PageLoadListener, MomentTagPageContract.RoleLeaderBoardContract {
    private val pageLoader = PageLoader()
    /**
     * Builds the item config from defaults with post times hidden.
     */
    private val adapter = MomentAdapter(MomentItemConfig.Builder().withDefaults().apply { config.showTime = false }.config)
    private val disposables = CompositeDisposable()
    /**
     * Set after the first load finishes, whether it succeeded or failed, so refreshIfNotLoaded
     * then does nothing.
     */
    private var isDataLoaded = false
    /**
     * Stays null until initView reads the current user, and is updated on every resume.
     */
    private var wasSvip: Boolean? = null

    init {
        // Opens the reward video screen with the source tag "tag_moment"; the first lambda
        // argument is ignored.
        adapter.rewardAdEnterClickListener = { _: String, rewardVideoBean: AdRewardVideoBean ->
            AdRewardVideoActivity.start(view.adActivity, rewardVideoBean, "tag_moment")
        }

        adapter.vipClickListener = {
            WebViewActivity.start(view.requireActivity(), WebUrls.VIP, true, null)
        }

        // Registering here makes onResume run on the view's ON_RESUME events.
        view.getLifecycle().addObserver(this)
    }

    override fun initView() {
        view.setAdapter(adapter)
        view.addOnScrollListener(LoadMoreListener { requestNextPage() })

        // If the view is not ready yet, no refresh starts here and refreshIfNotLoaded must be
        // called later.
        if (view.isViewPrepared) {
            refreshIfNotLoaded()
        }

        wasSvip = CurrentUserManager.getInstance()?.getCurrentUser()?.isSvip
    }

    /**
     * Passes this presenter as the listener to pageLoader.loadNext.
     */
    private fun requestNextPage() = pageLoader.loadNext(this)

    fun refreshIfNotLoaded() {
        if (isDataLoaded) return

        view.refresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val svip = CurrentUserManager.getInstance().getCurrentUser()?.isSvip
        // Example: wasSvip false or null with svip true removes the boards; true to true, or any
        // change to false or null, removes nothing. Boards are not restored when svip is lost.
        if (svip != wasSvip && svip == true) {
            removeLuckyBoards()
        }
        wasSvip = svip
    }

    fun removeLuckyBoards() {
        // Uuids are taken from the current items before adapter.removeLuckyBoards drops them, so
        // the manager is cleared of every "multiple_lucky_board" entry in the list.
        adapter.items?.forEach { pageMomentBean ->
            if (pageMomentBean.board.type == "multiple_lucky_board") {
                LuckyBoardManager.getInstance().remove(pageMomentBean.board.uuid)
            }
        }
        adapter.removeLuckyBoards()
    }

    /**
     * Opens a confirm dialog where cancel does nothing; the request runs only when delete is
     * pressed.
     */
    fun showDeleteDialog(uuid: String) {
        MomentDeleteDialogBuilder(view.requireActivity())
            .setMessage(R.string.moment_remove_dialog_message)
            .setPositiveButton(R.string.delete) { _, _ ->
                disposables.add(
                    MomentApi.delete(uuid)
                        .compose {
                            RxSchedulers.ioToMain(it)
                        }
                        .subscribeBy(
                            onError = ErrorHandlers.ErrorHandlerFactory.create(DeleteErrorToast),
                            onSuccess = {
                                LuckyBoardManager.getInstance().remove(uuid)
                                adapter.removeLuckyBoards()

                                if (adapter.isEmpty()) {
                                    // The empty state is only switched on here, never off.
                                    view.updateEmptyState(true)
                                }
                            },
                        )
                )
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * The adapter is patched only with the server's result; on failure the list is unchanged and a
     * toast shows.
     */
    fun onMomentLikeEvent(event: MomentLikeEvent) {
        val momentUuid = event.momentUuid
        disposables.add(
            MomentApi.momentLike(momentUuid, event.liked)
                .compose {
                    RxSchedulers.ioToMain(it)
                }
                .subscribeBy(
                    onError = ErrorHandlers.ErrorHandlerFactory.create(LikeErrorToast),
                    onSuccess = {
                        adapter.updateLike(momentUuid, it)
                    },
                )
        )
    }

    /**
     * Same flow as onMomentLikeEvent for discussion items, with errors shown through a new
     * ToastShortFunction.
     */
    fun onDiscussLikeEvent(event: DiscussLikeEvent) {
        val discussUuid = event.discussUuid
        disposables.add(
            DiscussionApi.toggleLike(discussUuid, event.liked)
                .compose {
                    RxSchedulers.ioToMain(it)
                }
                .subscribeBy(
                    onError = ErrorHandlers.ErrorHandlerFactory.create(ToastShortFunction()),
                    onSuccess = {
                        adapter.updateDiscussLike(discussUuid, it)
                    },
                )
        )
    }

    override fun attachPageLoader() = pageLoader.attach(this)

    override fun clearDisposables() = disposables.clear()

    override fun loadPage(cursor: String?) {
        // Marks the loader busy before the request; doFinally clears it.
        pageLoader.startLoading()

        disposables.add(
            repository.getPageData(cursor)
                .compose {
                    RxSchedulers.ioToMain(it)
                }
                .doFinally {
                    // Runs after success, error or disposal, so the busy flag and refresh spinner
                    // are always reset.
                    pageLoader.stopLoading()
                    view.stopRefreshView()
                }
                .doOnEvent { _, _ ->
                    isDataLoaded = true
                }.subscribeBy(
                    onError = ErrorHandlers.ErrorHandlerFactory.create { msg ->
                        view.showError(adapter.isEmpty(), msg)
                    },
                    onSuccess = { pageData ->
                        adapter.setPageData(pageData, pageLoader.isRest)
                        repository.opSlot2Bean?.let {
                            // When the repository has an op slot bean, it is set on the adapter
                            // and row 0 is redrawn to show it.
                            adapter.opSlotBean = it
                            adapter.notifyItemChanged(0)
                        }

                        pageLoader.setPageInfo(pageData.cursor, pageData.hasMore)
                        view.updateEmptyState(adapter.isEmpty())
                    },
                )
        )
    }
}
