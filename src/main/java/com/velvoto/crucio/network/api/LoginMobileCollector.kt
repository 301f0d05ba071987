/*
 * A collector that parses each OkHttp response it receives as a TicketBean and forwards the result
 * to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.TicketBean
import okhttp3.Response
import lc.ResponseParser

class LoginMobileCollector(private val collector: FlowCollector<TicketBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, TicketBean::class.java))
    }
}
