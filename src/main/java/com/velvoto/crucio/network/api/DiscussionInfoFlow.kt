/*
 * Exposes a flow of raw responses as a flow of discussion-info results; each collect call collects
 * the upstream once through DiscussionInfoCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DiscussInfoResponse as DiscussionInfoResult
import okhttp3.Response

class DiscussionInfoFlow(private val downstream: Flow<Response>) : Flow<DiscussionInfoResult> {
    override suspend fun collect(collector: FlowCollector<DiscussionInfoResult>) =
        downstream.collect(DiscussionInfoCollector(collector))
}
