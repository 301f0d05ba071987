/*
 * Drives a paged comment list for one dialog story tab, filling the adapter from repository pages
 * through PageLoader and keeping rows current from local broadcasts, EventBus events, audio player
 * state and the story's color theme. bindView must run first: it wires the adapter click handlers,
 * the scroll listener, the like receiver and the theme observer, and it schedules the first load
 * if nothing has loaded yet. Each page request runs through loadPageData, which fills the adapter
 * and hands the next cursor back to PageLoader. EventBus registration follows resume and pause,
 * while the like receiver and pending subscriptions are released in onDestroy.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import app.comment.CommentComposite
import com.velvoto.crucio.bean.like.MomentLikeResult
import com.velvoto.crucio.events.DialogUpdateEvent
import com.velvoto.crucio.events.comment.CommentLikeUpdateEvent
import com.velvoto.crucio.events.comment.ShowCommonReportDialogEvent
import com.velvoto.crucio.base.instances.AuthStore
import app.network.ApiUrls as WebUrls
import com.velvoto.crucio.network.exception.ErrorHandlers
import com.lorradex.adapter2.LoadMoreListener
import com.velvoto.crucio.page.PageLoader
import com.velvoto.crucio.rx.RxSchedulers
import com.velvoto.crucio.tools.AudioPlayerStateObserver
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.ui.report.common.CommonReportDialog
import com.velvoto.crucio.ui.report.common.ReportDataBuilder
import com.velvoto.crucio.ui.story.comment.adapter.DialogCommentAdapter
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.feature.web.WebViewActivity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.skycommons.eventbus.EventBusHelper
import app.util2.DialogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

class DialogCommentPagePresenter(
    private val view: DialogCommentPageContract.View,
    private val repository: DialogCommentRepository,
    private val storyViewModel: StoryViewModel
) : LifecycleObserver, PageLoader.PageLoadListener, AudioPlayerStateObserver.AudioPlayerStateListener,
    DialogCommentPageContract.Presenter {

    /**
     * The adapter is built from repository.type, the same value that picks the color theme and the
     * report type.
     */
    private val adapter = DialogCommentAdapter(repository.type)
    private val compositeDisposable = CompositeDisposable()
    private val pageLoader = PageLoader()
    /**
     * Set when any page request finishes, whether it succeeds or fails, because doOnEvent fires on
     * both; a later bindView then skips the delayed first load.
     */
    private var isDataLoaded: Boolean = false
    /**
     * SVIP flag as seen at the last bind or resume; it is nullable because there may be no current
     * user.
     */
    private var lastSvipState: Boolean? = null

    // Applies comment like changes broadcast from other screens
    private val likeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Both extras must be non-empty, otherwise the broadcast is ignored.
            val commentUuid = intent.getStringExtra("bundle_uuid")
            val likeJson = intent.getStringExtra("bundle_like")
            if (!likeJson.isNullOrEmpty() && !commentUuid.isNullOrEmpty()) {
                val likeBean = JSON.parseObject(likeJson, MomentLikeResult::class.java)
                updateCommentLike(likeBean, commentUuid)
            }
        }
    }

    init {
        // Ties this presenter's lifecycle callbacks and the audio observer to the view's
        // lifecycle; the audio observer reports back through onPlayerStateUpdate.
        view.lifecycle.addObserver(this)
        view.lifecycle.addObserver(AudioPlayerStateObserver(this))
    }

    override fun bindView() {
        // Recording the state at bind means the first resume compares against the real value
        // rather than null.
        lastSvipState = AuthStore.getInstance()?.currentUser?.isSvip

        adapter.setRewardAdEnterClickListener { ad, _ ->
            AdRewardVideoActivity.start(view.getActivity(), ad, "dialog_comment")
        }
        // The same source string is passed on to the reward activity and checked again in
        // onActivityResult.
        adapter.setVipClickListener { WebViewActivity.start(view.requireActivity(), WebUrls.getSvipUrl(), true, null) }

        view.setColorTheme(repository.type)
        view.setAdapter(adapter)
        // Scrolling near the end asks PageLoader for the next page, which comes back through
        // loadPageData.
        view.addOnScrollListener(LoadMoreListener { pageLoader.loadNextPage(this) })

        if (!isDataLoaded) {
            // Start the first page load after a short delay
            val disposable = Completable.timer(200L, TimeUnit.MILLISECONDS)
                .compose { RxSchedulers.ioToMainCompletable(it) }
                .subscribe({ pageLoader.loadMore(this) }, { it.printStackTrace() })
            compositeDisposable.add(disposable)
        }

        // Paired with the unregisterReceiver call in onDestroy.
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(likeReceiver, IntentFilter("INTENT_BROADCAST_UPDATE_COMMENT_LIKE"))

        // Observing with the view's lifecycle owner stops theme updates once the view is gone.
        storyViewModel.colorThemeChanged.observe(view.viewLifecycleOwner) { updateColorTheme(it) }
    }

    private fun updateColorTheme(color: Int) {
        // Skips a full rebind when the theme has not changed.
        if (adapter.colorTheme != color) {
            adapter.colorTheme = color
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(likeReceiver)
        compositeDisposable.clear()
    }

    override fun onStart() {
        pageLoader.loadMore(this)
    }

    override fun onCommentAdded(commentComposite: CommentComposite) {
        // Emptiness is read before the add, so the empty state is cleared only when this is the
        // first comment.
        val isEmpty = adapter.isEmpty
        adapter.add(commentComposite)
        view.showLoading(false)
        if (isEmpty) {
            view.showEmpty(false, adapter.getItem(0))
        }
    }

    override fun onCommentRemoved(commentUuid: String) {
        adapter.remove(commentUuid)
        // Removing the last comment switches the view back to its loading and empty state.
        if (adapter.isEmpty) {
            view.showLoading(true)
            view.showEmpty(true, null)
        }
    }

    fun updateCommentLike(likeBean: MomentLikeResult, commentUuid: String) {
        adapter.updateLike(likeBean, commentUuid)
    }

    override fun getDataForShare(): Pair<List<CommentComposite>, List<CommentComposite>> {
        return adapter.getDataForShare()
    }

    override fun getDialogTabType(): String {
        return repository.type
    }

    override fun onPlayerStateUpdate(playState: String?) {
        adapter.notifyDataSetChanged()
    }

    override fun loadPageData(cursor: String?) {
        // startLoading and stopLoading bracket each request; doFinally runs on success, error or
        // disposal.
        pageLoader.startLoading()
        val single = repository.getPageData(cursor)
            .compose { RxSchedulers.ioToMain(it) }
            .doOnEvent { _, _ -> isDataLoaded = true }
            .doFinally { pageLoader.stopLoading() }
        // On error the view is told whether the adapter has no rows, along with the message.
        val disposable = single.subscribeBy(ErrorHandlers.create { message -> view.showError(adapter.isEmpty, message) }) { result ->
            val hotList = result.data.first ?: ArrayList()
            val normalList = result.data.second ?: ArrayList()
            adapter.setData(hotList, normalList, result.hasMore, pageLoader.isRest)
            // The empty state is only updated when PageLoader reports isRest, not on later pages.
            if (pageLoader.isRest) {
                view.showEmpty(adapter.isEmpty, adapter.getItem(0))
            }
            // The cursor and hasMore are stored for the next loadNextPage call.
            pageLoader.setCursor(result.cursor, result.hasMore)
            // Every successful page posts a DialogUpdateEvent for the repository's dialog.
            EventBusHelper.post(DialogUpdateEvent(repository.dialog))
            view.showLoading(adapter.isEmpty)
        }
        compositeDisposable.add(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 100) {
            // A missing intent, missing extras or a missing extra string returns quietly.
            val bundle = data?.extras ?: return
            val adExtraData = bundle.getString("bundle_extra_data") ?: return
            // The value matches the source string passed to AdRewardVideoActivity.start in
            // bindView.
            if (adExtraData == "dialog_comment") {
                updateLuckyBoardUuids()
            }
        }
    }

    /**
     * Collects the uuids of comments whose type is "multiple_lucky_board" from the hot and normal
     * lists separately; for example, a hot list holding one such comment with uuid "a" and one
     * plain comment gives hotUuids ["a"]. A null or empty list gives an empty uuid list.
     */
    private fun updateLuckyBoardUuids() {
        var hotUuids: List<String> = emptyList()
        var normalUuids: List<String> = emptyList()

        val hotList = adapter.hotList
        if (!hotList.isNullOrEmpty()) {
            hotUuids = hotList.mapNotNull { value -> if (value.comment.type == "multiple_lucky_board") value.comment.uuid else null }
        }

        val normalList = adapter.normalList
        if (!normalList.isNullOrEmpty()) {
            normalUuids = normalList.mapNotNull { value -> if (value.comment.type == "multiple_lucky_board") value.comment.uuid else null }
        }

        adapter.setLuckyBoardUuids(hotUuids, normalUuids)
    }

    override fun refreshListIfNotEmpty() {
        // An empty list is left alone, so no rebind happens before any data exists.
        if (!adapter.isEmpty) {
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun commentLikeUpdateEvent(event: CommentLikeUpdateEvent) {
        updateCommentLike(event.commentLike, event.commentUuid)
    }

    @Subscribe
    fun showCommonReportDialogEvent(event: ShowCommonReportDialogEvent) {
        val type = repository.type
        // Audio and video tabs report as media, and every other tab type reports as common.
        val reportType = if (type == "audio" || type == "video") ReportDataBuilder.TYPE_MEDIA else ReportDataBuilder.TYPE_COMMON

        // The comment uuid and the "dialog_comment" source go into the report data.
        val dialog = CommonReportDialog.newInstance(ReportDataBuilder.build(event.commentUuid, "dialog_comment"), reportType, true)
        DialogUtils.showDialog(dialog, CommonReportDialog::class.java, view.parentFragmentManager)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEvent() {
        // Registering on resume and unregistering on pause means the subscribed events only reach
        // this presenter while it is resumed.
        EventBusHelper.register(this)
        val isSvip = AuthStore.getInstance().currentUser?.isSvip
        // This refreshes only on a change to true, for example false to true or null to true.
        // Losing SVIP does not trigger it. lastSvipState is updated here, so the same state never
        // refreshes twice.
        if (isSvip != lastSvipState && isSvip == true) {
            updateLuckyBoardUuids()
        }
        lastSvipState = isSvip
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterEvent() {
        EventBus.getDefault().unregister(this)
    }
}
