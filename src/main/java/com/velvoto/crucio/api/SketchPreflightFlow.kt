/*
 * Wraps a flow of HTTP responses so that collecting it passes each response through
 * SketchPreflightResponseCollector to the supplied collector.
 */
package com.velvoto.crucio.api

import unnamed.SketchPreflightResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SketchPreflightFlow(private val upstream: Flow<Response>) : Flow<SketchPreflightResponse?> {
    override suspend fun collect(collector: FlowCollector<SketchPreflightResponse?>) {
        upstream.collect(SketchPreflightResponseCollector(collector))
    }
}
