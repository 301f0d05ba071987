/*
 * Drives a paged list of a role's tags. start attaches the adapter and a load-more listener, then
 * asks PageLoader to load; loadPage takes a cursor, fetches that page from the repository and
 * writes the result into the adapter, the loader's cursor state, the empty view and the tag count
 * the repository keeps. From resume to pause, bus events for menus, reports, profiles, and tag
 * removal, addition and likes are handled here, each patching the adapter and count in place.
 * Every network subscription goes into one CompositeDisposable that is cleared on destroy.
 */
package com.velvoto.crucio.ui.role.tag

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.events.CommentMenuEvent
import com.velvoto.crucio.events.OpenUserEvent
import com.velvoto.crucio.events.RemoveRoleTagEvent
import com.velvoto.crucio.events.RoleLikeEvent
import com.velvoto.crucio.events.RoleTagAddEvent
import com.velvoto.crucio.events.common.ReportEvent
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.RoleTagNetwork
import com.velvoto.crucio.network.exception.ErrorHandlers
import com.lorradex.adapter2.LoadMoreListener
import com.velvoto.crucio.page.PageLoader
import com.velvoto.crucio.rx.RxSchedulers
import unnamed.ToastUtils
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.profile.detail.ProfileDetailLauncher
import com.velvoto.crucio.ui.report.dialog.ReportBuilder
import com.velvoto.crucio.ui.report.dialog.RoleTagReportDialog
import com.velvoto.crucio.ui.role.detail.RoleDetailViewModel
import com.velvoto.crucio.feature.role.detail.tag.adapter.RoleTagAdapter
import com.velvoto.crucio.view.widget.menu.CommentMenu
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.skycommons.event.EventRegistry
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.util2.DialogUtils

/**
 * Observes the view's lifecycle so that bus registration and cleanup follow the screen's resume,
 * pause and destroy events.
 */
internal class RoleTagPagePresenter(
    private val view: RoleTagPageContract.View,
    private val repository: RoleLeaderBoardRepository,
    private val viewModel: RoleDetailViewModel
) : PageLoader.PageLoadListener,
    RoleTagPageContract.Presenter,
    LifecycleObserver {
    /**
     * Holds every network subscription from this presenter so onDestroy can dispose of them
     * together.
     */
    private val disposables = CompositeDisposable()
    private val pageLoader = PageLoader()
    private val adapter = RoleTagAdapter()

    init {
        // Registering in the constructor means the view's lifecycle must already exist when the
        // presenter is built.
        view.lifecycle.addObserver(this)
    }

    override fun start() {
        view.setAdapter(adapter)
        // Load-more goes through pageLoader.reload rather than load, so it takes a different path
        // from the first call made in start.
        view.setLoadMoreListener(LoadMoreListener {
            retryLoad()
        })

        loadData()
    }

    private fun retryLoad() {
        pageLoader.reload(this)
    }

    /**
     * PageLoader is passed this presenter as its PageLoadListener, so it controls when loads
     * happen.
     */
    override fun loadData() {
        pageLoader.load(this)
    }

    override fun loadPage(cursor: String?) {
        // On failure the message goes to the empty view, told whether the adapter holds no items
        // yet.
        val errorHandler = ErrorHandlers.create {
            view.setEmptyText(adapter.isEmpty(), it)
        }
        // doOnSubscribe and doFinally put the loader's loading state around the request, so it is
        // cleared on success, error or disposal.
        val observable = repository.getPageData(cursor)
            .compose { RxSchedulers.ioToMain(it) }
            .doOnSubscribe { pageLoader.startLoading() }
            .doFinally { pageLoader.stopLoading() }

        val disposable = observable.subscribeBy(errorHandler) { pageData ->
            if (adapter.isEmpty()) {
                // The first page feeds the tag cloud with up to eight tag names
                val tagNames = pageData.data.take(8).mapNotNull { it.tag.name }
                if (tagNames.isNotEmpty()) {
                    viewModel.cloudUpdateEvent.value = tagNames
                }
            }
            adapter.update(pageData, pageLoader.isRest)
            // Stores the returned cursor and hasMore flag for the next loadPage call.
            pageLoader.setPage(pageData.cursor, pageData.hasMore)
            view.setEmptyVisible(adapter.isEmpty())
            view.setTagCountText(repository.collectionRoleTagCount)
        }
        disposables.add(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        EventRegistry.register(this)
    }

    @Subscribe
    fun showCommentMenuEvent(event: CommentMenuEvent) {
        CommentMenu.create(event.itemInfos)
            .show(view.context)
    }

    @Subscribe
    fun showRemoveRoleTagEvent(event: RemoveRoleTagEvent) {
        // The tag uuid and adapter position are taken from the event when it arrives, before the
        // request goes out.
        val tagUuid = event.tagUuid
        val roleUuid = event.roleUuid
        val position = event.position

        val errorHandler = ErrorHandlers.create {
            ToastUtils.show(it)
        }
        val observable = RoleTagNetwork.removeTag(tagUuid, roleUuid)
            .compose { RxSchedulers.ioToMain(it) }

        val disposable = observable.subscribeBy(errorHandler) {
            adapter.removeTag(tagUuid, position)
            // A null count is read as 0 and the decrement stops at zero, so 3 becomes 2 while 0
            // stays 0.
            val count = repository.collectionRoleTagCount ?: 0
            repository.collectionRoleTagCount = if (count > 0) count - 1 else count
            view.setTagCountText(repository.collectionRoleTagCount)
            view.setEmptyVisible(adapter.isEmpty())
        }
        disposables.add(disposable)
    }

    @Subscribe
    fun showCommonReportDialogEvent(event: ReportEvent) {
        DialogUtils.showDialog(
            RoleTagReportDialog.create(ReportBuilder.build(event.uuid, event.content), ReportBuilder.TYPE_ROLE_TAG, false),
            RoleTagReportDialog::class.java,
            view.parentFragmentManager
        )
    }

    @Subscribe
    fun roleTagAddEvent(event: RoleTagAddEvent) {
        val roleTagComposite = event.roleTagComposite
        adapter.addItem(roleTagComposite)
        // A null count becomes 1 after the addition.
        repository.collectionRoleTagCount = (repository.collectionRoleTagCount ?: 0) + 1
        view.setTagCountText(repository.collectionRoleTagCount)

        if (event.boostSuccessTipBean != null) {
            viewModel.boostSuccessTipEvent.value = event.boostSuccessTipBean
        }

        // Role data carried with the added tag is passed to the shared view model so other
        // observers of roleDataChanged get the update.
        val roleData = event.roleTagComposite?.role
        roleData?.let {
            viewModel.roleDataChanged.value = it
        }

        view.setEmptyVisible(adapter.isEmpty())
    }

    @Subscribe
    fun roleLikeEvent(event: RoleLikeEvent) {
        // Guests are sent to the landing screen and no like request is made.
        if (!AuthStore.getInstance().isLoggedIn) {
            LandingActivity.start(view.context)
            return
        }

        val tagUuid = event.tagUuid
        val targetLikeStatus = event.targetLikeStatus
        val position = event.position

        val errorHandler = ErrorHandlers.create {
            ToastUtils.show(it)
        }
        val observable = RoleTagNetwork.updateLikeStatus(tagUuid, targetLikeStatus)
            .compose { RxSchedulers.ioToMain(it) }

        val disposable = observable.subscribeBy(errorHandler) {
            val likeStatus = it.likeStatus
            val likeCount = it.likeCount

            // The position comes from the event, and the item at that index takes the server's
            // returned like status and count.
            val roleTagComposite = adapter.items[position]
            roleTagComposite.tag.likeStatus = likeStatus
            roleTagComposite.tag.likedCount = likeCount
            adapter.notifyItemChanged(position, 1)
        }
        disposables.add(disposable)
    }

    @Subscribe
    fun showProfileEvent(event: OpenUserEvent) {
        ProfileDetailLauncher.start(view.context, event.userUuid)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        EventBus.getDefault().unregister(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Disposing pending requests stops their callbacks from touching the adapter or view once
        // the screen is gone.
        disposables.clear()
        view.lifecycle.removeObserver(this)
    }
}
