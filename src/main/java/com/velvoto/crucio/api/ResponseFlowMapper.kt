/*
 * Adapts a response flow by collecting it through an ApiResponseCollector2 that wraps the
 * downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ResponseFlowMapper(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ApiResponseCollector2(collector))
    }
}
