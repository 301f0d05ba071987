package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MomentPageResponse
import okhttp3.Response

/**
 * Cold wrapper that exposes the Response flow as parsed MomentPageResponse values.
 */
class FeedTagPageFlow(private val flow: Flow<Response>) : Flow<MomentPageResponse> {

    override suspend fun collect(collector: FlowCollector<MomentPageResponse>) {
        // Each collection re-collects the upstream flow, so every collector triggers its own
        // requests.
        flow.collect(FeedTagPageCollector(collector))
    }
}
