/*
 * Turns each HTTP response into a Unit signal for the wrapped collector once
 * ResponseParser.parseWrapped has handled it.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ChatThreadDeleteCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        ResponseParser.parseWrapped(value, Unit::class.java)
        // Reached only if parsing returned without throwing; the parsed value is dropped, so
        // downstream learns only that a response arrived.
        collector.emit(Unit)
    }
}
