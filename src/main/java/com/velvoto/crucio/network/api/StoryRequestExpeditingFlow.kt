/*
 * Wraps a flow of raw HTTP responses so collectors receive one Unit per response, emitted only
 * after ResponseParser.parseWrapped has returned for that response.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryRequestExpeditingFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Every collect call collects the wrapped flow again through a fresh Collector.
        flow.collect(Collector(collector))
    }

    private class Collector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            // The response is only checked; downstream receives Unit.
            ResponseParser.parseWrapped(value, Unit::class.java)
            collector.emit(Unit)
        }
    }
}
