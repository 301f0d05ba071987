/*
 * Decodes each upstream response into a room list result and picks the room whose uuid equals the
 * result's roomUuid. It then emits that single LiveRoom downstream.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import app.room.Channel as LiveRoom
import model.LiveRoomListResult
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser

class LiveApiCreateLiveRoomFlowCollector<T>(
    private val collector: FlowCollector<LiveRoom>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast assumes upstream values are okhttp Responses; anything else throws
        // ClassCastException.
        val response = value as Response
        val result = ApiResponseParser.parser.parse(response, LiveRoomListResult::class.java)
        // The created room is the listed room whose id matches the result's id
        val room = result.rooms.firstOrNull { result.roomUuid == it.uuid }
            ?: throw IllegalArgumentException("Required value was null.")

        // Reached only on a match, and with duplicate uuids the first wins. With roomUuid "a" and
        // rooms "b" and "c", the throw above ends collection and nothing is emitted.
        collector.emit(room)
    }
}
