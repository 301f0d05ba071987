/*
 * Applies an auto-read speed picked by its label. A new speed is stored in memory and on disk and
 * shown on screen. After a short pause the auto-read task restarts, even when the label is unknown
 * or unchanged.
 */
package com.velvoto.crucio.feature.story.story

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.story.story.tools.AutoReadProcessor
import kotlinx.coroutines.delay
import unnamed.MmkvStore

suspend fun StoryActivity.changeVelocity(speedText: String) {
    val presenter = this.presenter
    val storyPresenter = presenter.dialogPresenter

    val speedList = AutoReadProcessor.SPEEDS
    var speedIndex = speedList.indexOf(speedText)
    if (speedIndex >= 0) {
        if (speedIndex != AuthStore.getInstance().autoReadIndex) {
            if (speedIndex >= speedList.size) {
                speedIndex = 1
            }
            AuthStore.getInstance().autoReadIndex = speedIndex
            // Saved to MMKV so the chosen speed survives a restart of the app.
            MmkvStore.getStore().putInt("auto_read_index", speedIndex)

            (presenter.host as StoryActivity).updateAutoReadSpeed(AuthStore.getInstance().autoReadIndex)
        }
    }
    delay(250L)
    getPresenterHolder().renewAutoReadTask(true)
}
