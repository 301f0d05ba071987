package com.velvoto.crucio.network.api

import estimation.GenerationEstimation
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import parsing.ResponseParser

class GenerationEstimationCollector(private val collector: FlowCollector<GenerationEstimation>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, GenerationEstimation::class.java)

        // The parsed object goes downstream unchanged; parse failures propagate before any
        // emission.
        collector.emit(result)
    }
}
