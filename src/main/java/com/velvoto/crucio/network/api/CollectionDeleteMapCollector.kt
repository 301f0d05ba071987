/*
 * Checks each Response with ResponseParser.checkResponse and emits Unit only after that call
 * returns; if it throws, nothing is emitted.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CollectionDeleteMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.checkResponse(value, Unit::class.java)
        collector.emit(Unit)
    }
}
