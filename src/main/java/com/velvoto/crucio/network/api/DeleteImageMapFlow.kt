/*
 * Turns a flow of HTTP responses into a flow of Unit, one emission per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response

class DeleteImageMapFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect {
            // The parsed result is thrown away, but parsing still runs before each emit.
            ResponseParser.parseWrapped(it, Unit::class.java)
            collector.emit(Unit)
        }
    }
}
