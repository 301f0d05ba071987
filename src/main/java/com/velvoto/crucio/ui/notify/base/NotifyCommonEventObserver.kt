/*
 * Turns EventBus events into navigation from the owning activity, but only while it is resumed.
 * Added as a lifecycle observer, it subscribes on resume and unsubscribes on pause, so a paused
 * activity's observer receives none of these events. Each handler runs on the main thread and
 * passes the event's data to a router or screen launcher.
 */
package com.velvoto.crucio.ui.notify.base

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.velvoto.crucio.events.AppLinkEvent
import com.velvoto.crucio.events.LargePhotoEvent
import com.velvoto.crucio.events.ProfileEvent
import li.etc.skycommons.eventbus.EventBusHelper as EventBus

class NotifyCommonEventObserver(private val activity: Activity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Register and unregister come in resume/pause pairs, so the subscription is always
        // balanced. Other lifecycle events change nothing.
        if (event == Lifecycle.Event.ON_RESUME) {
            EventBus.register(this)
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            EventBus.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appLinkEvent(event: AppLinkEvent) {
        // The event's url string is parsed into a Uri, and DeepLinkRouter picks the destination
        // from it, using the activity to start it.
        val uri = Uri.parse(event.url)
        DeepLinkRouter.route(activity, uri)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLargePhotoEvent(event: LargePhotoEvent) {
        LargePhotoActivity.startActivity(activity, event.info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showProfileEvent(event: ProfileEvent) {
        // Opens the profile for the event's uuid, launched from the same activity.
        ProfileFragment.launch(activity, event.uuid)
    }
}
