package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Adapts a response flow into WritersMeta values; each response yields at most one emission.
 */
class WritersFlow(private val upstream: Flow<Response>) : Flow<WritersMeta> {
    override suspend fun collect(collector: FlowCollector<WritersMeta>) {
        upstream.collect(ResponseDataCollector19(collector))
    }
}
