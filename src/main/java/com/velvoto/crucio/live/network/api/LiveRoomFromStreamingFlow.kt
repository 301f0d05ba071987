/*
 * Builds a composite in which room, session and user are all required. Each response is parsed,
 * its lists are indexed by id, and the room for roomId, its session and that session's user are
 * then resolved in that order.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import livemodel.LiveRoomResponse
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response
import app.room2.RoomComposite as LiveComposite

class LiveRoomFromStreamingFlow(private val upstream: Flow<Response>) : Flow<LiveComposite> {

    override suspend fun collect(collector: FlowCollector<LiveComposite>) {
        upstream.collect(object : FlowCollector<Response> {
            override suspend fun emit(value: Response) {
                val data = ApiResponseParser.parse(value, LiveRoomResponse::class.java)

                val room = data.rooms.associateBy { it.id }
                val session = data.sessions.associateBy { it.id }
                val users = data.users.associateBy { it.id }

                // Each lookup must succeed. The first one that misses throws
                // IllegalArgumentException, ends collection and emits nothing for that response.
                val roomModel = room[data.roomId]
                    ?: throw IllegalArgumentException("Required value was null.")

                // The session key comes from the room found above, so this lookup has to follow
                // it.
                val sessionModel = session[roomModel.sessionId]
                    ?: throw IllegalArgumentException("Required value was null.")

                // The user key comes from the non-null session, so no null key reaches this
                // lookup.
                val userModel = users[sessionModel.userId]
                    ?: throw IllegalArgumentException("Required value was null.")

                collector.emit(LiveComposite(roomModel, sessionModel, userModel))
            }
        })
    }
}
