package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Adapts a flow of raw HTTP responses into one Unit per successful batch-follow response, checked
 * per collected response by RecommendResponseCollector.
 */
class BatchUsersFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(RecommendResponseCollector(collector))
    }
}
