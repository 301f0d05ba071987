/*
 * Like RoleCardsMapCollector, passes each role card response through sortRolesByOrder and emits
 * the result downstream.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleDetailCardResponse

class RoleCardsMapSecondCollector(
    val downstream: FlowCollector<Any?>,
    val repository: RoleUserLeaderBoardRankRepository
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value or any value that is not a card response throws here.
        val response = value as RoleDetailCardResponse
        downstream.emit(RoleUserLeaderBoardRankRepository.sortRolesByOrder(response))
    }
}
