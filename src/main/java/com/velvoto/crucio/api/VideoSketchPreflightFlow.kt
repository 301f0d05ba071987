package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class VideoSketchPreflightFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each upstream item is decoded by ApiDataCollector3 into the preflight response before reaching the collector.
        upstream.collect(ApiDataCollector3(collector))
    }
}
