/*
 * Adapts a flow of HTTP responses into a flow of paged recommendation lists by collecting the
 * upstream through the matching collector, one result per response.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingResult
import okhttp3.Response
import sb.PkRecommendItem

class LivePKApiMatchMakingFlow(
    private val upstream: Flow<Response>
) : Flow<PagingResult<List<PkRecommendItem>>> {
    override suspend fun collect(collector: FlowCollector<PagingResult<List<PkRecommendItem>>>) {
        upstream.collect(
            LivePKApiMatchMakingFlowCollector(collector)
        )
    }
}
