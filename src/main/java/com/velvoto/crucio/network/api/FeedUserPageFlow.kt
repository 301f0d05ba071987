package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import moment.MomentFeedResult
import okhttp3.Response

/**
 * Cold view of the Response flow that yields MomentFeedResult per response.
 */
class FeedUserPageFlow(private val flow: Flow<Response>) : Flow<MomentFeedResult> {

    override suspend fun collect(collector: FlowCollector<MomentFeedResult>) {
        // Nothing is cached; every collect runs the upstream Response flow again from the start.
        flow.collect(FeedUserPageCollector(collector))
    }
}
