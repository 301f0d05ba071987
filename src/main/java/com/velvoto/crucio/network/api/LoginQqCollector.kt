/*
 * Converts each upstream value, cast to Response, into a TicketBean with ResponseParser.parse and
 * emits it downstream, one result per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.TicketBean
import lc.ResponseParser
import okhttp3.Response

// ========== QQ登录相关 ==========

class LoginQqCollector<T>(private val collector: FlowCollector<TicketBean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = value as Response
        val result = ResponseParser.parse(response, TicketBean::class.java)
        collector.emit(result)
    }
}
