/*
 * Emits one Unit downstream per response, only after its data parses; the parsed value is
 * discarded, and a throw skips the emit.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class ViewerStreamRemovedFlowCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ApiResponseParser.parseData(value, Unit::class.java)
        collector.emit(Unit)
    }
}
