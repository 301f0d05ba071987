/*
 * Converts each offline response into a Unit signal; the parseWrapped result is dropped.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

@Suppress("UNCHECKED_CAST")
class CollectionOfflineCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseWrapped(value, Unit::class.java)
        // Runs only after parseWrapped completes without throwing.
        collector.emit(Unit)
    }
}
