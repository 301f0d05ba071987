package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MomentPageResponse
import okhttp3.Response

/**
 * Cold view of the Response flow that yields MomentPageResponse per response.
 */
class FeedUserPageFlow(private val flow: Flow<Response>) : Flow<MomentPageResponse> {

    override suspend fun collect(collector: FlowCollector<MomentPageResponse>) {
        // Nothing is cached; every collect runs the upstream Response flow again from the start.
        flow.collect(FeedUserPageCollector(collector))
    }
}
