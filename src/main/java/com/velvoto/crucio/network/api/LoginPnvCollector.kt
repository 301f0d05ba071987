package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.TicketBean
import lc.ResponseParser
import okhttp3.Response

class LoginPnvCollector<T>(private val collector: FlowCollector<TicketBean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-Response value fails this cast, even though T allows any type.
        val response = value as Response
        // Uses parse rather than parseResult, so the TicketBean is emitted directly with no
        // ApiResult wrapper.
        val result = ResponseParser.parse(response, TicketBean::class.java)
        collector.emit(result)
    }
}
