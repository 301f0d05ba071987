package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import model.LoginResponse
import net.ResponseParser
import okhttp3.Response

// ========== QQ登录相关 ==========

class LoginQqCollector<T>(private val collector: FlowCollector<LoginResponse>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is unchecked here, and anything other than a Response throws at this cast.
        val response = value as Response
        // Parsing happens on the collecting coroutine before the downstream emit is called.
        val result = ResponseParser.parse(response, LoginResponse::class.java)
        collector.emit(result)
    }
}
