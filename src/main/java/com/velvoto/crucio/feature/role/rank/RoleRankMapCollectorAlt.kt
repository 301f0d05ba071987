/*
 * Does the same mapping as RoleRankMapCollector: it stores each response's current role and uuid
 * on the repository, then passes the role downstream.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleDetailResponse
import unnamed.RoleBean

class RoleRankMapCollectorAlt(
    private val downstream: FlowCollector<RoleBean>,
    private val holder: RoleUserLeaderBoardRankRepository
) : FlowCollector<RoleDetailResponse> {

    override suspend fun emit(value: RoleDetailResponse) {
        val role = value.currentRole

        holder.apply {
            // this.role is required because the local role shadows the holder's property inside
            // apply.
            this.role = role
            roleUuid = role.uuid
        }

        downstream.emit(role)
    }
}
