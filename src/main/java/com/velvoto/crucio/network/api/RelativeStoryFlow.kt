/*
 * Maps each OkHttp response from the wrapped flow to a RelativeStoryResponse, aliased
 * RelativeStoryResult, through ResponseParser.parseResponse, so collectors see parsed values
 * rather than raw responses.
 */
package com.velvoto.crucio.network.api

import unnamed.RelativeStoryResponse as RelativeStoryResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class RelativeStoryFlow(private val flow: Flow<Response>) : Flow<RelativeStoryResult> {
    override suspend fun collect(collector: FlowCollector<RelativeStoryResult>) {
        // Each collect call wraps the downstream collector anew, so the upstream flow is collected
        // once per collection of this flow.
        flow.collect(RelativeStoryCollector(collector))
    }
}

private class RelativeStoryCollector(private val collector: FlowCollector<RelativeStoryResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result: RelativeStoryResult = ResponseParser.parseResponse(value, RelativeStoryResult::class.java)
        collector.emit(result)
    }
}
