/*
 * Handles taps on the subscribe button. A logged-out user is sent to the landing screen. A
 * logged-in user's click is reported to analytics and then sent as a subscribe request for the
 * next story's collection. On success it hides the button and marks the shared state subscribed,
 * which the activity later returns as bundle_subscribed.
 */
package com.velvoto.crucio.feature.story.timeup

import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.StoryAnalytics
import unnamed.Toaster

class TimeUpClickListener(
    private val activity: TimeUpActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val loggedIn = AuthStore.account.isLoggedIn
        if (!loggedIn) {
            LandingActivity.startActivity(activity)
            // Returns early, so no analytics event or request is sent for a logged-out user.
            return
        }

        val storyComposite = activity.repository.nextStoryComposite
        StoryAnalytics.reportStorySubscribeClick(storyComposite.collection.uuid, "TimeUp页面", true)

        activity.lifecycleScope.launch {
            // Sends the inverse of the current flag. Because the button is hidden once the
            // collection is subscribed, this is normally true.
            CollectionApi.subscribe(activity.repository.nextStoryComposite.collection.uuid, !activity.repository.nextStoryComposite.collection.isSubscribed)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> Toaster.show(message) }
                .collect {
                    activity.binding.subscribeView.isGone = true
                    activity.repository.nextStoryComposite.collection.isSubscribed = true
                }
        }
    }
}
