/*
 * Turns a flow of RoleDetailResponse into a flow of Role by wrapping the collector in
 * RoleUserLeaderBoardRankRepositoryFetchRoleMap12 each time it is collected.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Role
import unnamed.RoleDetailResponse as RoleResponse

class RoleUserLeaderBoardRankRepositoryFetchRoleMap1(
    private val upstream: Flow<RoleResponse>,
    private val repository: RoleUserLeaderBoardRankRepository,
) : Flow<Role> {
    override suspend fun collect(
        collector: FlowCollector<Role>,
    ) {
        // Collection runs in the caller's coroutine, so upstream errors propagate straight to it.
        upstream.collect(
            RoleUserLeaderBoardRankRepositoryFetchRoleMap12(
                collector,
                repository,
            )
        )
    }
}
