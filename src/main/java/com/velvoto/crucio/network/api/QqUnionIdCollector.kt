package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import la.QqUnionIdResponse
import lc.ResponseParser
import okhttp3.Response

/**
 * Parses each response and forwards it downstream; parsing runs in the collecting coroutine, in
 * order.
 */
class QqUnionIdCollector(private val collector: FlowCollector<QqUnionIdResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parseQqUnionId(value)
        collector.emit(result)
    }
}
