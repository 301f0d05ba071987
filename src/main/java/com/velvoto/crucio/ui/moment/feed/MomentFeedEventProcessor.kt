/*
 * Passes event-bus events on to a feed host through MomentFeedCallback while the lifecycle owner
 * is resumed. It subscribes in registerEvent on resume and unsubscribes in unregisterEvent on
 * pause, and the host must add it as a lifecycle observer for these to run. Most handlers hand the
 * whole event object to the callback unchanged, with no login check. The comment-menu handler
 * passes only the event's item list. The live and recommend-user handlers start screens from the
 * stored activity.
 */
package com.velvoto.crucio.ui.moment.feed

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.bean.comment.CommentItemInfo
import com.velvoto.crucio.events.CommentMenuEvent
import com.velvoto.crucio.events.FeedRecommendUserEvent
import com.velvoto.crucio.events.RefreshEvent
import com.velvoto.crucio.events.StoryLikedEvent
import com.velvoto.crucio.events.comment.CommentLikedEvent
import com.velvoto.crucio.events.discuss.DiscussLikedEvent
import livemodel.LiveEvent
import com.velvoto.crucio.events.moment.MomentEditorFragmentEvent
import com.velvoto.crucio.events.moment.MomentLikedEvent
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.ui.moment.recommend.MomentFeedNavigator
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is used only to start screens. Every state change is left to the callback.
 */
class MomentFeedEventProcessor(
    private val activity: Activity,
    private val callBack: MomentFeedCallback
) : LifecycleObserver {

    /**
     * Each method gets the full event except showCommentMenu, so the host decides which fields
     * matter.
     */
    interface MomentFeedCallback {
        fun onRefresh(event: RefreshEvent)
        fun onMomentEditorFragment(event: MomentEditorFragmentEvent)
        fun onMomentLiked(event: MomentLikedEvent)
        fun onDiscussLiked(event: DiscussLikedEvent)
        fun onStoryLiked(event: StoryLikedEvent)
        fun onCommentLiked(event: CommentLikedEvent)
        fun showCommentMenu(list: List<CommentItemInfo>)
    }

    /**
     * While registered, each matching event posted to the bus is delivered on the main thread,
     * because every handler uses ThreadMode.MAIN.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEvent() {
        EventBus.register(this)
    }

    /**
     * Unregistering on pause means events posted while the feed is paused are not delivered to the
     * callback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterEvent() {
        EventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        callBack.onRefresh(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMomentEditorFragmentEvent(event: MomentEditorFragmentEvent) {
        callBack.onMomentEditorFragment(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun momentLikedEvent(event: MomentLikedEvent) {
        callBack.onMomentLiked(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun discussLikedEvent(event: DiscussLikedEvent) {
        callBack.onDiscussLiked(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun storyLikedEvent(event: StoryLikedEvent) {
        callBack.onStoryLiked(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commentLikedEvent(event: CommentLikedEvent) {
        callBack.onCommentLiked(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showCommentMenuEvent(event: CommentMenuEvent) {
        callBack.showCommentMenu(event.itemInfos)
    }

    /**
     * Only the live item's uuid goes to LiveActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLiveEvent(event: LiveEvent) {
        LiveActivity.start(activity, event.live.uuid)
    }

    /**
     * The event's contents are ignored; any FeedRecommendUserEvent opens the same screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showFeedRecommendUserEvent(event: FeedRecommendUserEvent) {
        MomentFeedNavigator.start(activity)
    }
}
