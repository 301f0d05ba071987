/*
 * Parses each raw response into a WeixinOrder and forwards it to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response
import unnamed.WeixinOrderResponse as WeixinOrder

class WeixinCreateOrderCollector(private val downstream: FlowCollector<WeixinOrder>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // If parsing throws, nothing reaches downstream for this response.
        val response = ResponseParser.parse(value, WeixinOrder::class.java)
        downstream.emit(response)
    }
}
