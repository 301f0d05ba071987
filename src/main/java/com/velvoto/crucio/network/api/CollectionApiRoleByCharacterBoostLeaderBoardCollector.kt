/*
 * Same decoding as the role boost leaderboard collector: each Response is parsed into the
 * leaderboard rank type, then emitted downstream in arrival order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleUserLeaderBoardRankResponse as BoostLeaderBoardResponse

class CollectionApiRoleByCharacterBoostLeaderBoardCollector(
    private val collector: FlowCollector<BoostLeaderBoardResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parse(value, BoostLeaderBoardResponse::class.java)
        collector.emit(response)
    }
}
