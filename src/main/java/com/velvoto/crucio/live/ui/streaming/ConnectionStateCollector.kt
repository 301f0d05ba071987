/*
 * Reacts to a streaming flag: true tells the view model permissions are done and rebinds the top
 * bar, announcement, seats and bottom bar from the repository, while false does nothing.
 */
package com.velvoto.crucio.live.ui.streaming

import com.velvoto.crucio.live.service.streaming.LiveStreamingViewModel
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateCollector(
    private val model: LiveStreamingViewModel,
    private val fragment: LiveStreamingFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        refreshStreamState(value)
    }

    private suspend fun refreshStreamState(streaming: Boolean) {
        if (streaming) {
            model.notifyPermissionCompleted()
            fragment.topBarComponent
                .bindRoomInfo(fragment.repository)
            fragment.updateAnnouncement()
            fragment.seatsComponent
                .bindCurrent(fragment.repository)
            fragment.bottomBarComponent
                .bindRepository(fragment.repository, model.requestCount.value)
        }
    }
}
