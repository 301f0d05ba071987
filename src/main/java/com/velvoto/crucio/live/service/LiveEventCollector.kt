/*
 * Routes room events to the live manager. An end event always destroys it, while message and
 * active events act only when their roomId matches the current repository's sessionId.
 */
package com.velvoto.crucio.live.service

import com.velvoto.crucio.live.rtc2.RoomEvent
import kotlinx.coroutines.flow.FlowCollector

class LiveEventCollector(private val manager: LiveManager) : FlowCollector<RoomEvent> {
    override suspend fun emit(value: RoomEvent) {
        handleEvent(value)
    }

    private fun handleEvent(e: RoomEvent) {
        when (e) {
            is RoomEvent.EndEvent -> manager.destroy()

            is RoomEvent.MessageEvent -> {
                if (e.roomId == manager.repository?.sessionId) {
                    // Unlike the end event, destroy here receives the message's targetId.
                    manager.destroy(e.targetId)
                }
            }

            is RoomEvent.ActiveEvent -> {
                if (e.roomId == manager.repository?.sessionId) {
                    manager.openLiveRoom(forceRefreshLive = true)
                }
            }
        }
    }
}
