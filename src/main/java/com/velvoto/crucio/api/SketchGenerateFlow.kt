/*
 * Adapts a flow of HTTP responses into a flow of Unit, validating each response through
 * SketchGenerateFlowCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SketchGenerateFlow(
    private val source: Flow<Response>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(SketchGenerateFlowCollector(collector))
    }
}
