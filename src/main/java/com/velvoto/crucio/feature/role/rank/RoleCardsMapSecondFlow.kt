/*
 * Each collect call collects the upstream again through a new RoleCardsMapSecondCollector,
 * emitting sorted role cards to the caller.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RoleCardsMapSecondFlow(
    val upstream: Flow<Any?>, val repository: RoleUserLeaderBoardRankRepository
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(RoleCardsMapSecondCollector(collector, repository))
}
