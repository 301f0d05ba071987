/*
 * Converts each HTTP response from the wrapped flow into an InteractiveStoryState, emitting one
 * value per response in arrival order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response
import app.model.ugc.InteractiveStoryState

class FetchGameInfoMapFlow(private val source: Flow<Response>) : Flow<InteractiveStoryState> {
    override suspend fun collect(collector: FlowCollector<InteractiveStoryState>) {
        source.collect {
            // Nothing runs until collect is called, and each parse runs in the collector's
            // coroutine.
            collector.emit(ResponseParser.parse(it, InteractiveStoryState::class.java))
        }
    }
}
