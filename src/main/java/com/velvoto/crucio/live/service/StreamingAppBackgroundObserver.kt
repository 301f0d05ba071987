/*
 * A lifecycle observer that matches the streaming service to the user's seat. On start, a seated
 * user in STREAMING gets the service started, and an unseated user has it stopped. On stop, an
 * unseated user in STREAMING gets a notification.
 */
package com.velvoto.crucio.live.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.live.service.streaming.LiveStreamingService

class StreamingAppBackgroundObserver(private val manager: LiveManager) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        val repository = manager.repository ?: return
        if (repository.isSelfOnSeat()) {
            // A seated user outside STREAMING leaves the service untouched.
            if (manager.lifeCycle == LiveManager.LiveLifeCycle.STREAMING) {
                LiveStreamingService.startService(repository.sessionId)
            }
        } else {
            LiveStreamingService.stopService()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        val repository = manager.repository ?: return
        if (!repository.isSelfOnSeat() && manager.lifeCycle == LiveManager.LiveLifeCycle.STREAMING) {
            LiveStreamingService.showNotification(repository.sessionId)
        }
    }
}
