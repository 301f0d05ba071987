/*
 * Presents a response flow as SketchVideoPreflightResult values; each collect re-collects the
 * source through a fresh SketchVideoPreflightCollector, one result per response.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.api.SketchVideoPreflightResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SketchVideoPreflightFlow(private val source: Flow<Response>) : Flow<SketchVideoPreflightResult> {
    override suspend fun collect(collector: FlowCollector<SketchVideoPreflightResult>) {
        source.collect(SketchVideoPreflightCollector(collector))
    }
}
