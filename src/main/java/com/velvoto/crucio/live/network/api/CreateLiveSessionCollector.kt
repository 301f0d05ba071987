/*
 * Turns each response from the source into one composite of room, session and current user, found
 * by uuid in the parsed lists; if any piece is missing, it throws instead of emitting.
 */
package com.velvoto.crucio.live.network.api

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.FlowCollector
import app.room2.RoomComposite as LiveComposite
import livemodel.LiveSessionResponse
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class CreateLiveSessionCollector(
    private val collector: FlowCollector<LiveComposite>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ApiResponseParser.parse(value, LiveSessionResponse::class.java)
        val sessionMap = response.sessions.associateBy { it.uuid }
        // The response's sessionUuid picks the session, and that session's roomUuid picks the
        // room; requireNotNull throws IllegalArgumentException on a miss.
        val liveSession = requireNotNull(sessionMap[response.sessionUuid])
        val currentUser = requireNotNull(AuthStore.Companion.getInstance().getCurrentUser())
        val liveMap = response.rooms.associateBy { it.uuid }
        val live = requireNotNull(liveMap[liveSession.roomUuid])

        collector.emit(LiveComposite(live, liveSession, currentUser))
    }
}
