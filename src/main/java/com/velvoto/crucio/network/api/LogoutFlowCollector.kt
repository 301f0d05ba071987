/*
 * Forwards a Unit signal for each response once ResponseParser.parseResult returns normally; the
 * parsed value itself is discarded.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LogoutFlowCollector(private val collector: FlowCollector<Unit>): FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        ResponseParser.parseResult(response, Unit::class.java)
        collector.emit(Unit)
    }
}
