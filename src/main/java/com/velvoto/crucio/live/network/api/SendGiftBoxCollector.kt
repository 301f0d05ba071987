/*
 * Turns each gift-box send response into a Unit signal: the response goes through the nullable
 * parser, and Unit is emitted only if that call returns.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class SendGiftBoxCollector(private val collector: FlowCollector<Unit>): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ApiResponseParser.parseNullable(value, Unit::class.java)
        collector.emit(Unit)
    }
}
