/*
 * Each collect call collects the upstream once through a fresh PageDataMapCollector, so every
 * element reaches the caller as page rank data.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * getPageData()
 */
class PageDataMapFlow(
    val upstream: Flow<Any?>,
    val repository: RoleUserLeaderBoardRankRepository,
    val pageId: String
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(PageDataMapCollector(collector, repository, pageId))
}
