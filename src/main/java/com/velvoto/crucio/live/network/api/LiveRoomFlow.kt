/*
 * Maps each upstream response to a room composite. The parsed room, session and user lists are
 * indexed by id, the room named by roomId is required, and its session and that session's user are
 * attached when found.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import livemodel.LiveRoomResponse
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response
import livemodel.LiveRoomComposite

class LiveRoomFlow(private val upstream: Flow<Response>) : Flow<LiveRoomComposite> {

    override suspend fun collect(collector: FlowCollector<LiveRoomComposite>) {
        upstream.collect(object : FlowCollector<Response> {
            override suspend fun emit(value: Response) {
                val data = ApiResponseParser.parse(value, LiveRoomResponse::class.java)

                val room = data.rooms.associateBy { it.id }
                val session = data.sessions.associateBy { it.id }
                val users = data.users.associateBy { it.id }

                // A missing room ends collection with IllegalArgumentException instead of
                // emitting.
                val roomModel = room[data.roomId]
                    ?: throw IllegalArgumentException("Required value was null.")

                // The session and user stay nullable, so either can be absent from the emitted
                // composite.
                val sessionModel = session[roomModel.sessionId]
                val userModel = users[sessionModel?.userId]

                collector.emit(LiveRoomComposite(roomModel, sessionModel, userModel))
            }
        })
    }
}
