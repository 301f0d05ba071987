/*
 * Maps each quit-cowriting response to Unit after passing it through ResponseParser.parseWrapped.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

@Suppress("UNCHECKED_CAST")
class CollectionQuitCowritingCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseWrapped(value, Unit::class.java)
        // An exception from parseWrapped propagates here instead of emitting.
        collector.emit(Unit)
    }
}
