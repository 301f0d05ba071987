/*
 * Turns each HTTP response into one paging result by parsing it, indexing rooms, sessions, users
 * and infos by id, and listing rooms in server order.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingResult
import nb.LiveMatchMakingResult
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response
import livemodel.LiveRoomComposite
import sb.PkRecommendItem

class LivePKApiMatchMakingFlowCollector(
    private val downstream: FlowCollector<PagingResult<List<PkRecommendItem>>>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ApiResponseParser.parse(value, LiveMatchMakingResult::class.java)
        val roomMap = result.rooms.associateBy { it.uuid }
        val sessionMap = result.sessions.associateBy { it.uuid }
        val userMap = result.users.associateBy { it.uuid }
        val infoMap = result.infos.associateBy { it.sessionUuid }
        // Unknown room ids are dropped, so order [a, x, b] with only rooms a and b gives two
        // items.
        val items = result.roomOrder.list.mapNotNull { roomMap[it] }
            .map { room ->
                val session = room.currentSessionUuid?.takeIf { it.isNotEmpty() }?.let { sessionMap[it] }
                val user = session?.let { userMap[it.userUuid] }
                val info = session?.let { infoMap[it.uuid] }
                PkRecommendItem(
                    liveComposite = LiveRoomComposite(room, session, user),
                    pkStatus = info
                )
            }

        // A null cursor and hasMore false make this a single, final page.
        downstream.emit(
            PagingResult<List<PkRecommendItem>>(
                data = items,
                cursor = null,
                hasMore = false
            )
        )
    }
}
