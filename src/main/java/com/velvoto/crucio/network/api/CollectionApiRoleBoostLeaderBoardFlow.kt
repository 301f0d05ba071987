/*
 * Exposes the wrapped Response flow as a flow of leaderboard rank responses; each collect collects
 * the source again, so it runs once per collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleUserLeaderBoardRankResponse as BoostLeaderBoardResponse

class CollectionApiRoleBoostLeaderBoardFlow(
    private val flow: Flow<Response>,
) : Flow<BoostLeaderBoardResponse> {
    override suspend fun collect(collector: FlowCollector<BoostLeaderBoardResponse>) {
        flow.collect(CollectionApiRoleBoostLeaderBoardCollector(collector))
    }
}
