/*
 * Adapts a flow of raw HTTP responses into a flow of leaderboard rank responses. It collects the
 * upstream through a LeaderBoardResponseCollector wrapped around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleUserLeaderBoardRankResponse

class RoleBoostLeaderBoardFlow(
    private val upstreamFlow: Flow<Response>
) : Flow<RoleUserLeaderBoardRankResponse> {
    override suspend fun collect(collector: FlowCollector<RoleUserLeaderBoardRankResponse>) {
        upstreamFlow.collect(LeaderBoardResponseCollector(collector))
    }
}
