/*
 * Checks each upstream response with the shared parser, then forwards Unit downstream, so a
 * collector learns only that the call completed.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser

class LiveApiCloseLiveRoomFlowCollector<T>(
    private val collector: FlowCollector<Unit>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast assumes upstream values are okhttp Responses; any other value throws
        // ClassCastException here.
        val response = value as Response
        ApiResponseParser.parser.check(response, Unit::class.java)
        collector.emit(Unit)
    }
}
