/*
 * Loads a full-screen ad for the board entries and shows it only when one loads and cancelAction
 * yields an activity.
 */
package com.velvoto.crucio.feature.story.story

import android.app.Activity
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import unnamed.LuckyBoardBean

suspend fun StoryActivity.showFullScreenAd(payloads: List<LuckyBoardBean>) {
    val composite = interstitialAdLoader.value.loadAd(payloads)
    // Bails out if the coroutine was cancelled while the ad loaded.
    currentCoroutineContext().ensureActive()

    if (composite != null) {
        val activity: Activity? = interstitialAdLoader.value.cancelAction.invoke()

        if (activity != null) {
            composite.showFullScreenVideoAd(activity)
        }
    }
}
