/*
 * Wraps a Response flow so that collecting it yields leaderboard rank responses; the source is
 * collected only when, and each time, collect is called.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleUserLeaderBoardRankResponse as BoostLeaderBoardResponse

class CollectionApiRoleByCharacterBoostLeaderBoardFlow(
    private val flow: Flow<Response>,
) : Flow<BoostLeaderBoardResponse> {
    override suspend fun collect(collector: FlowCollector<BoostLeaderBoardResponse>) {
        flow.collect(CollectionApiRoleByCharacterBoostLeaderBoardCollector(collector))
    }
}
