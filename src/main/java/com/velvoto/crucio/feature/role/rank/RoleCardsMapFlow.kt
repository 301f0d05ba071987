/*
 * Collecting this flow runs the upstream through a RoleCardsMapCollector, so the caller receives
 * sortRolesByOrder results instead of raw card responses.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * fetchRoleCards()
 */
class RoleCardsMapFlow(
    val upstream: Flow<Any?>, val repository: RoleUserLeaderBoardRankRepository
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(RoleCardsMapCollector(collector, repository))
}
