/*
 * Parses each response into a GenerationEstimation bean and emits it unchanged; any exception from
 * parsing propagates out of emit and ends the collection.
 */
package com.velvoto.crucio.network.api

import unnamed.AiifGenerationEstimationBean as GenerationEstimation
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class GenerationEstimationCollector(private val collector: FlowCollector<GenerationEstimation>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, GenerationEstimation::class.java)

        collector.emit(result)
    }
}
