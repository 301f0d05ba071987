/*
 * Turns each OkHttp Response into a LoginTicket through ResponseParser.parseData and passes it on,
 * emitting one ticket per response received.
 */
package com.velvoto.crucio.network.api

import unnamed.TicketBean as LoginTicket
import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LoginQqFlowCollector(private val collector: FlowCollector<LoginTicket>): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parseData(value, LoginTicket::class.java)
        collector.emit(result)
    }
}
