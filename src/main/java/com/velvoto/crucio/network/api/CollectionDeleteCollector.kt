/*
 * Turns each delete response into a bare Unit signal, discarding whatever
 * ResponseParser.parseWrapped returns for it.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

@Suppress("UNCHECKED_CAST")
class CollectionDeleteCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseWrapped(value, Unit::class.java)
        // Reached only when parseWrapped returns normally; an exception from it skips this emit.
        collector.emit(Unit)
    }
}
