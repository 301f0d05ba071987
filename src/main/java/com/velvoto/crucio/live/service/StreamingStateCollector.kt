/*
 * On each emission, starts the streaming service if all of these hold: the room's RTC repository
 * exists, the local mic is unmuted, the lifecycle is STREAMING and the session id is non-empty.
 */
package com.velvoto.crucio.live.service

import com.velvoto.crucio.live.rtc2.Rtc2Engine
import com.velvoto.crucio.live.service.streaming.LiveStreamingService
import kotlinx.coroutines.flow.FlowCollector

class StreamingStateCollector(private val manager: LiveManager) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleStreamingChange(value)
    }

    private fun handleStreamingChange(streaming: Boolean) {
        // With no repository for the room, nothing happens.
        val repository = Rtc2Engine.getRepositoryFor(manager.rtcRoom) ?: return
        val sessionId = manager.repository?.sessionId

        if (!repository.localMicMute && manager.lifeCycle == LiveManager.LiveLifeCycle.STREAMING && !sessionId.isNullOrEmpty()) {
            LiveStreamingService.startService(sessionId)
        }
    }
}
