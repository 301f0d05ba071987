/*
 * Turns each HTTP response into a Unit signal for the wrapped collector after
 * ResponseParser.parseWrapped handles it; an exception there stops the emission.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ChatThreadUnpinCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        ResponseParser.parseWrapped(value, Unit::class.java)
        collector.emit(Unit)
    }
}
