package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import model.LoginResponse
import net.ResponseParser
import okhttp3.Response

// ========== 微信登录相关 ==========

class LoginWeixinCollector<T>(private val collector: FlowCollector<LoginResponse>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if upstream emits something other than a Response.
        val response = value as Response
        // Each Response yields exactly one LoginResponse, which is passed on unchanged.
        val result = ResponseParser.parse(response, LoginResponse::class.java)
        collector.emit(result)
    }
}
