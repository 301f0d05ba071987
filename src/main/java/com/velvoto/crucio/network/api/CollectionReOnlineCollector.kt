/*
 * Emits Unit once per re-online response, after ResponseParser.parseWrapped has processed it.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionReOnlineCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // If this throws, the emit below never runs.
        ResponseParser.parseWrapped(value, Unit::class.java)
        collector.emit(Unit)
    }
}
