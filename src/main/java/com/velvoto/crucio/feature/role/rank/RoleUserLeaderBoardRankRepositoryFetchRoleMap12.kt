package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Role
import unnamed.RoleDetailResponse as RoleResponse

/**
 * Map1's collector: each response becomes one Role through the repository, in upstream order.
 */
class RoleUserLeaderBoardRankRepositoryFetchRoleMap12(
    private val downstream: FlowCollector<Role>,
    private val repository: RoleUserLeaderBoardRankRepository,
) : FlowCollector<RoleResponse> {
    override suspend fun emit(value: RoleResponse) {
        downstream.emit(repository.applyRole(value))
    }
}
