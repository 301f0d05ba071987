/*
 * Maps each upstream response to Unit after handing it to ResponseParser.parseWrapped, so
 * downstream learns only that parsing returned.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DeleteCollector<T>(private val downstream: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        ResponseParser.parseWrapped(value as Response, Unit::class.java)
        // An exception from parseWrapped propagates out of emit, so no Unit is sent for that
        // response.
        downstream.emit(Unit)
    }
}
