package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcCoWritersResponse

/**
 * Adapts a response flow into UgcCoWritersResponse values (ResponseDataCollector19 decodes them); each
 * response yields at most one emission.
 */
class WritersFlow(private val upstream: Flow<Response>) : Flow<UgcCoWritersResponse> {
    override suspend fun collect(collector: FlowCollector<UgcCoWritersResponse>) {
        @Suppress("UNCHECKED_CAST")
        upstream.collect(ResponseDataCollector19(collector as FlowCollector<Any?>))
    }
}
