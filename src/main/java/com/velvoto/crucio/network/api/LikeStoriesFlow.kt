/*
 * Maps each Response from the wrapped flow to a parsed LikeResult. Upstream is collected through a
 * private adapter, giving one output per input, in the same order.
 */
package com.velvoto.crucio.network.api

import unnamed.LikeBean as LikeResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class LikeStoriesFlow(private val flow: Flow<Response>) : Flow<LikeResult> {
    override suspend fun collect(collector: FlowCollector<LikeResult>) {
        flow.collect(MappingCollector(collector))
    }

    private class MappingCollector(private val collector: FlowCollector<LikeResult>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            val response = ResponseParser.parse(value, LikeResult::class.java)
            // Suspends until the downstream collector has handled the value, so the next response
            // is not processed before then.
            collector.emit(response)
        }
    }
}
