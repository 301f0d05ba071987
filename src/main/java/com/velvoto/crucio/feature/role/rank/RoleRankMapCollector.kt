/*
 * Collector that unwraps each RoleDetailResponse to its current role and forwards it downstream.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleDetailResponse
import unnamed.RoleBean

class RoleRankMapCollector(
    private val downstream: FlowCollector<RoleBean>,
    private val holder: RoleUserLeaderBoardRankRepository
) : FlowCollector<RoleDetailResponse> {

    override suspend fun emit(value: RoleDetailResponse) {
        val currentRole = value.currentRole
        // The role and its uuid are stored before emitting, so the holder already reflects the
        // role when downstream code runs.
        holder.role = currentRole
        holder.roleUuid = currentRole.uuid
        downstream.emit(currentRole)
    }
}
