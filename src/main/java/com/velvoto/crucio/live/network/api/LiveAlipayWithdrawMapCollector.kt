/*
 * Checks each response with parseResult and then emits Unit, so downstream receives a value only
 * if parsing returns normally.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser

class LiveAlipayWithdrawMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ApiResponseParser.parseResult(value, Unit::class.java)
        collector.emit(Unit)
    }
}
