/*
 * Casts each upstream value to the room composite, passes it to the repository's
 * updateLiveComposite, and only then forwards it downstream.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.FlowCollector
import app.room2.RoomComposite as LiveComposite

class RefreshRoomCollector(
    private val collector: FlowCollector<LiveComposite>,
    private val repository: LiveManagerRepository,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Other types throw ClassCastException.
        val liveRoomComposite = value as LiveComposite

        repository.updateLiveComposite(liveRoomComposite)
        collector.emit(liveRoomComposite)
    }
}
