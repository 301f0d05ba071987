/*
 * Adapts a response flow into a GenerationEstimation flow; each collect subscribes to the source
 * anew, with GenerationEstimationCollector converting every response it emits.
 */
package com.velvoto.crucio.network.api

import unnamed.AiifGenerationEstimationBean as GenerationEstimation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class GenerationEstimationFlow(private val source: Flow<Response>) : Flow<GenerationEstimation> {
    override suspend fun collect(collector: FlowCollector<GenerationEstimation>) {
        source.collect(GenerationEstimationCollector(collector))
    }
}
