/*
 * Shows the new speed text, then re-enables auto-read after a 250 ms pause; cancelling during the
 * pause skips the re-enable.
 */
package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.feature.story.story.StoryActivity
import kotlinx.coroutines.delay

suspend fun changeVelocity(activity: StoryActivity, text: String) {
    activity.presenter.velocityComponent.setSpeedText(text)

    delay(250)
    activity.autoReadComponent.setAutoReadEnabled(true)
}
