/*
 * Turns each leaderboard rank response into the repository's rank data for pageId and forwards it
 * downstream.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleUserLeaderBoardRankResponse

class PageDataMapCollector(
    val downstream: FlowCollector<Any?>,
    val repository: RoleUserLeaderBoardRankRepository,
    val pageId: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value or any other type fails this cast and throws.
        val response = value as RoleUserLeaderBoardRankResponse
        downstream.emit(repository.buildRankData(pageId, response))
    }
}
