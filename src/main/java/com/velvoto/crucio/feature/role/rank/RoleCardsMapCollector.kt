/*
 * Replaces each upstream role card response with the result of the repository's sortRolesByOrder
 * before forwarding it downstream.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleDetailCardResponse

class RoleCardsMapCollector(
    val downstream: FlowCollector<Any?>,
    val repository: RoleUserLeaderBoardRankRepository
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value or any other type fails this cast and throws before anything is emitted.
        val response = value as RoleDetailCardResponse
        downstream.emit(RoleUserLeaderBoardRankRepository.sortRolesByOrder(response))
    }
}
