/*
 * Turns each raw response into a bare Unit signal, keeping parseWrapped's parse of the body only
 * as a check.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcApiAuthorSaysUpdateCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseWrapped(value, Unit::class.java)
        // Reached only when parseWrapped returns normally; if it throws, the exception propagates
        // and no Unit is emitted.
        collector.emit(Unit)
    }
}
