/*
 * Wraps an upstream flow of page responses. Each collection sends every response through a new
 * collector, which updates the repository and emits joined pages to the caller's collector.
 */
package com.velvoto.crucio.feature.story.redpacket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.GrabDataComposite
import app.paging.common.PageResult
import unnamed.RedPacketPageResponse

class RedPacketPageFlow(
    val upstream: Flow<RedPacketPageResponse>,
    val repository: RedPacketRepository
) : Flow<PageResult<List<GrabDataComposite>>> {
    override suspend fun collect(collector: FlowCollector<PageResult<List<GrabDataComposite>>>) {
        val flowCollector = RedPacketPageCollector(collector, repository)
        upstream.collect(flowCollector)
    }
}
