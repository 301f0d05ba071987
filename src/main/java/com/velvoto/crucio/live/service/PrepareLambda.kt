/*
 * Loads the live state on the IO dispatcher and, for each emission, publishes the room id and then
 * either reconnects or starts the live session; load errors go to the handleApiError block.
 */
package com.velvoto.crucio.live.service

import com.velvoto.crucio.live.tools.LiveTools
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import livemodel.LiveEvent

class PrepareLambda(private val repository: LiveManagerRepository, private val manager: LiveManager) {
    suspend operator fun invoke() {
        val flow = repository.loadLiveState()
            .flowOn(Dispatchers.IO)
            .handleApiError {
                // Fall back to the created state and report the error message
                manager.lifeCycle = LiveManager.LiveLifeCycle.CREATED
                manager.setStreamingError(null)
                // Skipped when no live view model exists.
                manager.liveViewModel()?.updateState(LiveEvent.ErrorEvent(it))
                manager.refreshLiveState()
            }
        flow.collect {
            // The emitted value is ignored; the room id and the validity flag are read from the
            // repository after each emission.
            LiveTools.updateRoomUuid(repository.roomUuid())
            if (repository.isInvalid) {
                manager.reconnect()
            } else {
                manager.startLive()
            }
        }
    }
}
