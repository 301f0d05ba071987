/*
 * Turns each upstream response into a bare Unit signal once ResponseParser.parseWrapped has run on
 * it.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AiDescUpdateInfoCollector<T>(private val downstream: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        ResponseParser.parseWrapped(value as Response, Unit::class.java)
        // This is reached only if the parse call returns normally, and its result is discarded.
        downstream.emit(Unit)
    }
}
