/*
 * Adapts a collector of strings so it can take HTTP responses, parsing each response and
 * forwarding only its unionid field downstream.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response

class QqUnionIdCollector(private val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parseResponseData(value).unionid
        collector.emit(result)
    }
}
