package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each upstream response is parsed by SketchPreflightResponseCollector, which then emits to the
 * given collector.
 */
class SketchPreflightFlow(private val upstream: Flow<Response>) : Flow<SketchPreflight?> {
    override suspend fun collect(collector: FlowCollector<SketchPreflight?>) {
        upstream.collect(SketchPreflightResponseCollector(collector))
    }
}
