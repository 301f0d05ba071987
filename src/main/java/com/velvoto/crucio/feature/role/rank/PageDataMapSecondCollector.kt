/*
 * Works like PageDataMapCollector: each upstream rank response becomes buildRankData output for
 * pageId, which is then emitted downstream.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleUserLeaderBoardRankResponse

class PageDataMapSecondCollector(
    val downstream: FlowCollector<Any?>,
    val repository: RoleUserLeaderBoardRankRepository,
    val pageId: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value or any non-response value fails this cast and throws.
        val response = value as RoleUserLeaderBoardRankResponse
        downstream.emit(repository.buildRankData(pageId, response))
    }
}
