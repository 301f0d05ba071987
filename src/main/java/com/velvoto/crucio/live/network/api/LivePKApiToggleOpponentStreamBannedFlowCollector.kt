package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nc.ApiResponseParser
import okhttp3.Response

/**
 * Parses the response only to surface failures; if parsing throws, Unit is never emitted
 * downstream.
 */
class LivePKApiToggleOpponentStreamBannedFlowCollector<T>(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ApiResponseParser.parseUnit(value, Unit::class.java)
        downstream.emit(Unit)
    }
}
