/*
 * Suspends for 300 ms, then has the extra presenter refresh the collection.
 */
package com.velvoto.crucio.feature.story.story

import kotlinx.coroutines.delay

class StoryDelayedRefresh(private val activity: StoryActivity) {
    suspend fun run() {
        delay(300)
        activity.presenter.extraPresenter.refreshCollection()
    }
}
