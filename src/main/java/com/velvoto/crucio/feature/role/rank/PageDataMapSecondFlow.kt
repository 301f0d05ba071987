/*
 * Each collect call collects the upstream again, wrapping the caller's collector in a
 * PageDataMapSecondCollector bound to pageId.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageDataMapSecondFlow(
    val upstream: Flow<Any?>,
    val repository: RoleUserLeaderBoardRankRepository,
    val pageId: String
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(PageDataMapSecondCollector(collector, repository, pageId))
}
