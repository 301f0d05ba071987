/*
 * Converts each HTTP response from the wrapped flow into a SketchTimings object, with one emission
 * per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.SketchTimings
import app.network2.ResponseParser
import okhttp3.Response

class DraftGenerationEstimationMapFlow(private val source: Flow<Response>) : Flow<SketchTimings> {
    override suspend fun collect(collector: FlowCollector<SketchTimings>) {
        source.collect {
            // Each response is parsed only when it is collected, inside the caller's collect call.
            collector.emit(ResponseParser.parse(it, SketchTimings::class.java))
        }
    }
}
