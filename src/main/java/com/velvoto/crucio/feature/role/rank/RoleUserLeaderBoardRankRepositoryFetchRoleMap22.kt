/*
 * Collector that converts each RoleDetailResponse to a Role with repository.applyRole and emits it
 * downstream, one Role per response.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Role
import unnamed.RoleDetailResponse as RoleResponse

class RoleUserLeaderBoardRankRepositoryFetchRoleMap22(
    private val downstream: FlowCollector<Role>,
    private val repository: RoleUserLeaderBoardRankRepository,
) : FlowCollector<RoleResponse> {
    override suspend fun emit(value: RoleResponse) {
        // The conversion runs before the emit, so if applyRole throws, nothing is emitted.
        val role = repository.applyRole(value)
        downstream.emit(role)
    }
}
