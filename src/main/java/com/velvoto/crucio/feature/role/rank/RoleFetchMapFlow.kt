/*
 * Flow over role detail responses; each collect hands the upstream a RoleRankMapCollectorAlt that
 * wraps the caller's collector together with the repository.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleDetailResponse

/**
 * fetchRole() -> map { }
 */
class RoleFetchMapFlow(
    val upstream: Flow<RoleDetailResponse>, val repository: RoleUserLeaderBoardRankRepository
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(RoleRankMapCollectorAlt(collector, repository))
}
