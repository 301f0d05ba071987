/*
 * Parses each response, then emits Unit downstream; if parsing throws, nothing is emitted and the
 * exception reaches the collecting caller.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class LivePKApiToggleOpponentStreamBannedFlowCollector<T>(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ApiResponseParser.parse(value, Unit::class.java)
        downstream.emit(Unit)
    }
}
