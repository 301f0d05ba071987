package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import model.LoginResponse
import net.ResponseParser
import okhttp3.Response

class LoginPnvCollector<T>(private val collector: FlowCollector<LoginResponse>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-Response value fails this cast, even though T allows any type.
        val response = value as Response
        // Uses parse rather than parseResult, so the LoginResponse is emitted directly with no
        // ApiResult wrapper.
        val result = ResponseParser.parse(response, LoginResponse::class.java)
        collector.emit(result)
    }
}
