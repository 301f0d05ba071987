/*
 * Checks each response with Void as the expected type, then signals success downstream with Unit.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class ToggleStickyFlowCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A throw from validate skips the emit below.
        ResponseParser.validate(value, Void::class.java)
        collector.emit(Unit)
    }
}
