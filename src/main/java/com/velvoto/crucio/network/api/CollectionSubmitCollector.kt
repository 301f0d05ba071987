/*
 * Turns each raw HTTP response into a plain Unit signal for the downstream collector.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class CollectionSubmitCollector(private val collector: FlowCollector<Unit?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed value is dropped, and Unit is emitted only after this call returns.
        ResponseParser.parseWrapped(value, Unit::class.java)
        collector.emit(Unit)
    }
}
