/*
 * Checks each HTTP response with ResponseParser.check, then emits Unit to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class MomentApiDeleteFlowCollector(
    private val collector: FlowCollector<Unit>
): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.check<Unit>(value, Unit::class.java)

        // Reached only after check returns normally, giving one Unit per checked response.
        collector.emit(Unit)
    }
}
