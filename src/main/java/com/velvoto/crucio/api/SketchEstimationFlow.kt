/*
 * Adapts a flow of raw responses into AiCharacterSketchEstimationBean values; each collection
 * collects the source anew, passing every response to a SketchEstimationResponseCollector around
 * the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterSketchEstimationBean

class SketchEstimationFlow(
    private val source: Flow<Response>
) : Flow<AiCharacterSketchEstimationBean> {
    override suspend fun collect(collector: FlowCollector<AiCharacterSketchEstimationBean>) {
        source.collect(SketchEstimationResponseCollector(collector))
    }
}
