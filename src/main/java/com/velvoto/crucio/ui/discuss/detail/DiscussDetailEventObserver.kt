/*
 * Routes event-bus events either to screen navigation or to the callback, but only while its
 * lifecycle owner is in the foreground. It must be added as an observer to a lifecycle: resume
 * registers it with the bus and pause unregisters it. While registered, each subscribed event type
 * starts another screen from the given activity or hands off to the callback. Refresh and like
 * events go to the callback. A like event from a logged-out user opens the landing screen from the
 * fragment instead.
 */
package com.velvoto.crucio.ui.discuss.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.events.LandingEvent
import com.velvoto.crucio.events.LargeGalleryEvent
import com.velvoto.crucio.events.LargePhotoEvent
import com.velvoto.crucio.events.ProfileEvent
import com.velvoto.crucio.events.FollowRefreshEvent
import com.velvoto.crucio.events.discuss.DiscussLikedEvent
import com.velvoto.crucio.events.discuss.DiscussTabEvent
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.discuss.page.DiscussPageNavigator
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import com.velvoto.crucio.ui.others.LargePhotoActivity
import unnamed.ProfileNavigator
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiscussDetailEventObserver(private val activity: FragmentActivity, private val fragment: Fragment, private val callback: DiscussDetailCallback) : LifecycleObserver {
    interface DiscussDetailCallback {
        fun onRefresh()
        fun onLikedChanged(discussUuid: String?, added: Boolean)
    }

    /**
     * Registration is tied to resume and pause, so events posted while the screen is paused or in
     * the background are not delivered here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        EventBus.register(this)
    }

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
        LargeGalleryActivity.start(activity, event.infoList, event.uuid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLandingActivity(event: LandingEvent) {
        LandingActivity.start(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followRefreshEvent(event: FollowRefreshEvent) {
        callback.onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun discussLikedEvent(event: DiscussLikedEvent) {
        // Only a logged-in user's like change reaches the callback. Otherwise the landing screen
        // is started from the fragment rather than from the activity.
        if (AuthStore.getInstance().isLoggedIn()) {
            callback.onLikedChanged(event.discussUuid, event.liked)
        } else {
            LandingActivity.startFromFragment(fragment)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDiscussTabEvent(event: DiscussTabEvent) {
        DiscussPageNavigator.start(activity, event.storyComposite, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showProfileEvent(event: ProfileEvent) {
        ProfileNavigator.start(activity, event.account)
    }
}
