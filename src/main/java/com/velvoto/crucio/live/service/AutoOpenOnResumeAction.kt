/*
 * Starts the observer's intent from the application context when invoked.
 */
package com.velvoto.crucio.live.service

import com.velvoto.crucio.App
import com.velvoto.crucio.ui.splash.SplashContainerActivity
import kotlinx.coroutines.delay

class AutoOpenOnResumeAction(
    private val observer: LiveManager.AutoOpenEndedLiveObserver
) {

    suspend operator fun invoke() {
        if (App.currentActivity() is SplashContainerActivity) {
            // The one-second wait happens only while the splash container is the current activity;
            // otherwise the intent starts at once.
            delay(1000)
        }
        App.context.startActivity(observer.intent)
    }
}
