/*
 * Decodes each incoming Response into the leaderboard rank response type and passes it downstream;
 * if parsing throws, nothing is emitted for that Response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleUserLeaderBoardRankResponse as BoostLeaderBoardResponse

class CollectionApiRoleBoostLeaderBoardCollector(
    private val collector: FlowCollector<BoostLeaderBoardResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parse(value, BoostLeaderBoardResponse::class.java)
        collector.emit(response)
    }
}
