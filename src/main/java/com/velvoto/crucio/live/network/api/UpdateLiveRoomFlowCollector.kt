/*
 * Parses each upstream response as a LiveRoomListResult and passes downstream the room that the
 * result's roomUuid names.
 */
package com.velvoto.crucio.live.network.api

import lc.ResponseParser as ApiResponseParser
import kotlinx.coroutines.flow.FlowCollector
import app.room.Channel as LiveRoom
import model.LiveRoomListResult
import okhttp3.Response

@Suppress("unused")
class UpdateLiveRoomFlowCollector<T>(private val collector: FlowCollector<LiveRoom>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked, so any value that is not a Response fails here with
        // ClassCastException.
        val response = value as Response
        val result = ApiResponseParser.parse(response, LiveRoomListResult::class.java)
        // The first match wins: with rooms a and b and roomUuid b, room b is emitted, while no
        // match throws IllegalArgumentException and ends the collection.
        val liveRoom = requireNotNull(result.rooms.firstOrNull { result.roomUuid == it.uuid })
        collector.emit(liveRoom)
    }
}
