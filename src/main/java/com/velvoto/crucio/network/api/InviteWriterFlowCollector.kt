package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Turns each response into a bare completion signal for collectors that need no payload.
 */
class InviteWriterFlowCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed value is discarded; Unit is emitted instead.
        ResponseParser.parseWrapped(value, Unit::class.java)
        // Reached only if parseWrapped returned, so a parse failure emits nothing.
        collector.emit(Unit)
    }
}
