/*
 * Drives a paged list for one topic: it builds the adapter, starts the first refresh and loads
 * further pages as the list scrolls, passing each result to the adapter and the view. Paging goes
 * through PageLoader, which calls back into loadPage with a cursor. Each request is held in a
 * CompositeDisposable and ends in finishLoading. The event-bus handlers open stories or op slots
 * and receive events only between ON_RESUME and ON_PAUSE. setupView must run before any page
 * loads, because it creates the adapter.
 */
package com.velvoto.crucio.ui.storylist.storyfeed.topic

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.events.ShowOpSlotEvent
import com.velvoto.crucio.events.ShowStoryEvent
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.ImageUrls
import com.velvoto.crucio.network.exception.ErrorHandlers
import com.velvoto.crucio.ui.story.storycomment.LoadMoreScrollListener
import com.velvoto.crucio.page.PageLoader
import com.velvoto.crucio.rx.RxSchedulers
import com.velvoto.crucio.instances.CrucioUriRouter as UriRouter
import com.velvoto.crucio.tools.track.Track
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedAdapter
import com.velvoto.crucio.ui.storylist.storyfeed.adapter.StoryFeedTopicViewHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.skycommons.eventbus.EventBusHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StoryFeedTopicPresenter(private val view: StoryFeedTopicContract.View, private val repository: StoryFeedTopicRepository) : LifecycleObserver, PageLoader.PageLoadListener, StoryFeedTopicContract.Presenter {
    /**
     * Assigned only in setupView, so touching it earlier, including from loadPage's callbacks,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: StoryFeedAdapter
    private val pageLoader = PageLoader()
    private val disposables = CompositeDisposable()

    /**
     * Observing here ties the event-bus registration below to the view's lifecycle, so the view
     * never has to call in.
     */
    init {
        view.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEvent() {
        EventBusHelper.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterEvent() {
        EventBus.getDefault().unregister(this)
    }

    override fun setupView() {
        // The holder reads repository.currentTopic at bind time, so the cover follows the topic
        // stored by the latest load; with no topic yet, the cover is left unset.
        adapter = object : StoryFeedAdapter() {
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return StoryFeedTopicViewHolder(inflater.inflate(R.layout.item_story_feed_topic, parent, false))
            }

            override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
                val viewHolder = holder as StoryFeedTopicViewHolder
                val topic = repository.currentTopic
                if (topic != null) {
                    viewHolder.coverView.setImageURI(ImageUrls.getImageUrl(topic.coverUuid, ImageUrls.getCoverHalfSize()))
                }
            }
        }

        view.setAdapter(adapter)
        // Scrolling near the end asks PageLoader for the next page, which reaches loadPage with
        // the cursor saved by setNextPage.
        view.addOnScrollListener(LoadMoreScrollListener {
            pageLoader.loadMore(this)
        })
        view.startRefresh()
    }

    override fun startLoading() {
        pageLoader.refresh(this)
    }

    /**
     * clear rather than dispose, so the composite still accepts subscriptions from later loads.
     */
    override fun clearDisposables() {
        disposables.clear()
    }

    override fun loadPage(cursor: String?) {
        pageLoader.startLoading()
        // On failure the UGC button is hidden and the error state is told whether rows are already
        // shown.
        val whenErrorConsumer = ErrorHandlers.create { message ->
            view.showUgcWritingButton(false)
            view.showNetworkError(adapter.isEmpty(), message)
        }
        // doFinally runs after success, error or disposal, so the refresh indicator and loader
        // state get reset in each case.
        val single = repository.getPageData(cursor).compose { RxSchedulers.ioToMain(it) }
            .doFinally {
                finishLoading()
            }
        disposables.add(single.subscribeBy(whenErrorConsumer) { pageData ->
            adapter.setPageData(pageData, pageLoader.isRest())
            // Saves the returned cursor and hasMore for the loader's next request.
            pageLoader.setNextPage(pageData.cursor, pageData.hasMore)
            view.showUgcWritingButton(repository.mAllowUgcWriting)
            view.showEmptyView(adapter.isEmpty())

            val topic = repository.currentTopic
            if (topic != null) {
                view.bindTopic(topic)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showStoryEvent(event: ShowStoryEvent) {
        // Tracking needs a non-empty topic name; the story opens either way.
        val name = repository.currentTopic?.name
        if (!name.isNullOrEmpty()) {
            Track.trackTopicStory(event, name)
        }
        StoryJumpHelper.openStory(view.requireActivity(), event.story)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showOpSlotEvent(event: ShowOpSlotEvent) {
        val name = repository.currentTopic?.name
        if (!name.isNullOrEmpty()) {
            Track.trackTopicOpSlot(name)
        }

        // Slots marked needLogin send logged-out users to the landing screen instead of following
        // the link.
        if (event.needLogin && !AuthStore.getInstance().isLoggedIn()) {
            LandingActivity.start(view.requireActivity())
        } else {
            UriRouter.openUri(view.requireActivity(), Uri.parse(event.link))
        }
    }

    private fun finishLoading() {
        view.stopRefreshView()
        pageLoader.stopLoading()
    }
}
