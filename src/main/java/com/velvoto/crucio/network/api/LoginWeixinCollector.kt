package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.TicketBean
import lc.ResponseParser
import okhttp3.Response

// ========== 微信登录相关 ==========

class LoginWeixinCollector<T>(private val collector: FlowCollector<TicketBean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if upstream emits something other than a Response.
        val response = value as Response
        // Each Response yields exactly one TicketBean, which is passed on unchanged.
        val result = ResponseParser.parse(response, TicketBean::class.java)
        collector.emit(result)
    }
}
