/*
 * Turns a flow of RoleDetailResponse into a flow of Role. Each collect subscribes upstream with a
 * RoleUserLeaderBoardRankRepositoryFetchRoleMap22, which converts every response through
 * repository.applyRole.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Role
import unnamed.RoleDetailResponse as RoleResponse

class RoleUserLeaderBoardRankRepositoryFetchRoleMap2(
    private val upstream: Flow<RoleResponse>,
    private val repository: RoleUserLeaderBoardRankRepository,
) : Flow<Role> {
    override suspend fun collect(
        collector: FlowCollector<Role>,
    ) {
        // There is no buffering: each upstream emission suspends until downstream has handled the
        // mapped Role.
        upstream.collect(
            RoleUserLeaderBoardRankRepositoryFetchRoleMap22(
                collector,
                repository,
            )
        )
    }
}
