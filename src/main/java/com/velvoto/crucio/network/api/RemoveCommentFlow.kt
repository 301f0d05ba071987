/*
 * Reduces a flow of OkHttp responses to a flow of Unit signals, one per response, each emitted
 * only after ResponseParser.checkResponse has run on that response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class RemoveCommentFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(RemoveCommentCollector(collector))
    }
}

private class RemoveCommentCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed value is discarded; downstream only receives Unit.
        ResponseParser.checkResponse(value, Unit::class.java)
        // Unit carries no data, so collectors learn only that a response arrived and that
        // checkResponse returned without throwing.
        collector.emit(Unit)
    }
}
