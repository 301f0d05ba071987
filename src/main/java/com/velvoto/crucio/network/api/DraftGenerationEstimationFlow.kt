/*
 * Maps each upstream HTTP response to a cost estimation bean parsed by ResponseParser and emits it
 * as is, one emission per response, with no further checks.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.AISkinGenerationEstimationBean as CostEstimation

class DraftGenerationEstimationFlow(private val flow: Flow<Response>) : Flow<CostEstimation> {
    override suspend fun collect(collector: FlowCollector<CostEstimation>) {
        flow.collect { response ->
            collector.emit(ResponseParser.parse(response, CostEstimation::class.java))
        }
    }
}
