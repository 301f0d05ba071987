/*
 * Parses each upstream response into a StoryResponse and passes it downstream.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryBasisResponse as StoryResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class BasisFlowCollector(
    private val collector: FlowCollector<StoryResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Runs in the collecting coroutine and suspends upstream until downstream finishes
        // handling the item.
        collector.emit(ResponseParser.parse(value, StoryResponse::class.java))
    }
}
