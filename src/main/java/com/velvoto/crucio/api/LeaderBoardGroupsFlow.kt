/*
 * Each collect wraps the caller's collector in a new ResponseFlowCollector2 and collects the
 * source response flow into it.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LeaderBoardGroupsFlow(private val sourceFlow: Flow<Response>) :
    Flow<LeaderBoardGroupsResponse> {
    override suspend fun collect(collector: FlowCollector<LeaderBoardGroupsResponse>) {
        val collectorWrapper = ResponseFlowCollector2(collector)
        sourceFlow.collect(collectorWrapper)
    }
}
