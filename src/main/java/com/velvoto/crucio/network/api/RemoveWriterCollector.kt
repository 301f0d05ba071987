/*
 * Reduces each HTTP response to a Unit signal after parsing it in wrapped form.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class RemoveWriterCollector(
    private val collector: FlowCollector<Unit>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed result is discarded, and Unit is emitted only once parsing returns.
        ResponseParser.parseWrapped(value, Unit::class.java)
        collector.emit(Unit)
    }
}
