package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Adapts a flow of raw HTTP responses into decoded home recommend beans, decoding per collected
 * response.
 */
class BatchUsersFlow(private val source: Flow<Response>) : Flow<HomeRecommendBean> {
    override suspend fun collect(collector: FlowCollector<HomeRecommendBean>) {
        source.collect(RecommendResponseCollector(collector))
    }
}
