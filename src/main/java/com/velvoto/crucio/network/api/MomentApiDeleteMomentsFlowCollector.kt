/*
 * Checks each HTTP response with ResponseParser.check, then emits Unit to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class MomentApiDeleteMomentsFlowCollector(
    private val collector: FlowCollector<Unit>
): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.check<Unit>(value, Unit::class.java)
        // Skipped if check throws, so downstream sees Unit only for responses whose check
        // returned.
        collector.emit(Unit)
    }
}
