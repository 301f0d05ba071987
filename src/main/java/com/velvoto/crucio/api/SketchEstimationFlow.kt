package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Adapts a flow of raw responses by decoding each one through SketchEstimationResponseCollector.
 */
class SketchEstimationFlow(
    private val source: Flow<Response>
) : Flow<CrucioResponse<SketchEstimationBean>> {
    override suspend fun collect(collector: FlowCollector<CrucioResponse<SketchEstimationBean>>) {
        source.collect(SketchEstimationResponseCollector(collector))
    }
}
