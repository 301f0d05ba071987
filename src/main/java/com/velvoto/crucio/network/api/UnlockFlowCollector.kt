package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class UnlockFlowCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed result is discarded; parsing still runs for its checks.
        ResponseParser.parseApiResult(value, Unit::class.java)
        // Reached only when parsing returned normally; a throwing parse skips this emit and
        // propagates the exception.
        downstream.emit(Unit)
    }
}
