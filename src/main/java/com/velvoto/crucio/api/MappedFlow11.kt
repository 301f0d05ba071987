/*
 * Turns a flow of HTTP responses into CoWritersResponse values, and each collect re-collects the
 * source through a ResponseDataCollector15 that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CoWritersResponse

class MappedFlow11(private val source: Flow<Response>) : Flow<CoWritersResponse> {
    override suspend fun collect(collector: FlowCollector<CoWritersResponse>) {
        source.collect(ResponseDataCollector15(collector))
    }
}
