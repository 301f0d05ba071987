/*
 * Drives a paged role leaderboard list. bindView gives the view an adapter and a load-more
 * callback, then starts a refresh through PageLoader. loadPage, the PageLoadListener callback,
 * fetches one page by cursor on an IO thread, merges it into the adapter on the main thread, and
 * stores the next cursor and has-more flag in the page loader. Lifecycle callbacks register for
 * event bus events only while resumed and cancel pending requests on destroy.
 */
package com.velvoto.crucio.ui.role.leaderboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.events.RoleDetailEvent
import com.velvoto.crucio.network.exception.ErrorHandlers
import com.lorradex.adapter2.LoadMoreListener
import com.velvoto.crucio.page.PageLoader
import com.velvoto.crucio.rx.RxSchedulers
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment
import com.velvoto.crucio.feature.role.leaderboard.adapter.RoleLeaderBoardAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.skycommons.eventbus.EventBusHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RoleLeaderBoardPagePresenter(private val view: RoleLeaderBoardPageContract.PageView, private val repository: RoleLeaderBoardRepository) : LifecycleObserver, PageLoader.PageLoadListener, RoleLeaderBoardPageContract.RoleLeaderBoardContract {
    private val disposables = CompositeDisposable()
    private val adapter = RoleLeaderBoardAdapter()
    private val pageLoader = PageLoader()

    init {
        // Registering here means the lifecycle callbacks below run without the caller wiring them.
        view.lifecycle.addObserver(this)
    }

    override fun bindView() {
        view.setAdapter(adapter)
        view.setLoadMoreListener(LoadMoreListener {
            pageLoader.loadMore(this)
        })

        registerListener()
    }

    override fun registerListener() {
        pageLoader.refresh(this)
    }

    override fun loadPage(cursor: String?) {
        pageLoader.startLoading()
        // Failures go to the view, along with whether the adapter has no rows yet.
        val errorHandler = ErrorHandlers.ErrorHandlerFactory.create { message ->
            view.showError(adapter.isEmpty(), message)
        }
        val d = repository.getPageData(cursor)
                .compose { RxSchedulers.ioToMain(it) }
                .doFinally {
                    pageLoader.stopLoading()
                }.subscribeBy(errorHandler) {
                    adapter.updatePageData(it, pageLoader.isRest)
                    pageLoader.setPageInfo(it.cursor, it.hasMore)
                    view.updateEmptyView(adapter.isEmpty())
                }

        // Kept so onDestroy can cancel a request that is still running.
        disposables.add(d)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        adapter.checkLightUpChanged()
        // Registered on resume and unregistered on pause, so detail events open a fragment only
        // while the page is in front.
        EventBusHelper.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Empties a shared set that lives outside this presenter when the view is destroyed.
        RoleLightUpManager.roleLightUpUuids.clear()
        disposables.dispose()
    }

    @Subscribe
    fun showRoleDetailEvent(event: RoleDetailEvent) {
        RoleDetailFragment.startFragment(view.requireActivity(), event.roleUuid, event.storyUuid, true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        EventBus.getDefault().unregister(this)
    }
}
