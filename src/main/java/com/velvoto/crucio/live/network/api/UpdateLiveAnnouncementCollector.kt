package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import app.room.Channel as LiveRoom
import model.LiveRoomListResult
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

/**
 * Emits one LiveRoom per response, chosen from the parsed room list by the result's room id.
 */
class UpdateLiveAnnouncementCollector(private val collector: FlowCollector<LiveRoom>): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ApiResponseParser.parse(value, LiveRoomListResult::class.java)
        // Emits the room from the returned list whose id matches the result's room id
        val room = requireNotNull(result.rooms.firstOrNull { result.roomUuid == it.uuid })
        collector.emit(room)
    }
}
