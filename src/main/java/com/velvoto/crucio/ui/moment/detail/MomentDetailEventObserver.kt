/*
 * Turns event-bus events into activity launches or calls on a host callback. The observer
 * subscribes to the bus on resume and unsubscribes on pause, so it receives events only between
 * those two lifecycle calls. The host must add it as a lifecycle observer for that pairing to
 * happen. Every handler runs on the main thread and either starts an activity from the stored
 * activity or fragment, or passes event data to MomentDetailCallback. Like events are checked
 * against the login state first.
 */
package com.velvoto.crucio.ui.moment.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.bean.comment.CommentItemInfo
import com.velvoto.crucio.events.CommentMenuEvent
import com.velvoto.crucio.events.FollowRefreshEvent
import com.velvoto.crucio.events.LandingEvent
import com.velvoto.crucio.events.LargeGalleryEvent
import com.velvoto.crucio.events.LargePhotoEvent
import com.velvoto.crucio.events.ProfileEvent
import com.velvoto.crucio.events.StoryEvent
import com.velvoto.crucio.events.TagDetailEvent
import livemodel.LiveEvent
import com.velvoto.crucio.events.moment.MomentLikedEvent
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import com.velvoto.crucio.ui.others.LargePhotoActivity
import unnamed.ProfileNavigator
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.ui.tag.TagDetailNavigator
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds both the activity and the fragment because the handlers start screens from the activity,
 * except the login redirect for likes, which starts from the fragment.
 */
class MomentDetailEventObserver(
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private val callback: MomentDetailCallback
) : LifecycleObserver {

    /**
     * Implemented by the host so that bus events which change on-screen data are applied by the
     * host instead of here.
     */
    interface MomentDetailCallback {
        fun refresh()
        fun showCommentMenu(list: List<CommentItemInfo>)
        fun setMomentLiked(momentUuid: String, liked: Boolean)
    }

    /**
     * Registration is tied to ON_RESUME so that handlers launching activities never run while the
     * screen is paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        EventBus.register(this)
    }

    /**
     * Pairs with onResume; without it, events posted after leaving the screen would still open
     * activities or touch the callback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        EventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLargePhotoEvent(event: LargePhotoEvent) {
        LargePhotoActivity.start(activity, event.info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLargeGalleryEvent(event: LargeGalleryEvent) {
        LargeGalleryActivity.start(activity, event.infoList, event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLandingActivity(event: LandingEvent) {
        LandingActivity.start(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followRefreshEvent(event: FollowRefreshEvent) {
        callback.refresh()
    }

    /**
     * If the user is logged in, the uuid and liked flag go unchanged to the callback; if not, the
     * like is not passed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun momentLikedEvent(event: MomentLikedEvent) {
        // Liking needs an account; otherwise send the user to the landing screen
        if (AuthStore.getInstance().isLoggedIn()) {
            callback.setMomentLiked(event.momentUuid, event.liked)
        } else {
            LandingActivity.start(fragment)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showCommentMenuEvent(event: CommentMenuEvent) {
        callback.showCommentMenu(event.itemInfos)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showStoryEvent(event: StoryEvent) {
        StoryJumpHelper.startStory(activity, event.storyUuid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showTagDetailEvent(event: TagDetailEvent) {
        TagDetailNavigator.start(activity, event.name)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLiveEvent(event: LiveEvent) {
        // Only the live item's uuid is passed on, so the rest of the event's live data is not used
        // here.
        LiveActivity.start(activity, event.live.uuid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showProfileEvent(event: ProfileEvent) {
        ProfileNavigator.start(activity, event.uuid)
    }
}
