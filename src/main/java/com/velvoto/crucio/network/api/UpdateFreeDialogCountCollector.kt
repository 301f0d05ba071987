/*
 * Turns each HTTP response into one Unit signal, parsing the response first and then notifying the
 * wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import app.network2.ResponseParser

class UpdateFreeDialogCountCollector<T>(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed result is discarded; an exception here skips the Unit emission below.
        ResponseParser.parseWrapped(value, Unit::class.java)
        collector.emit(Unit)
    }
}
