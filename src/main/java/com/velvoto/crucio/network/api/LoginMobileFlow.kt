package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.LoginResponse
import okhttp3.Response

// ========== 登录相关 ==========

class LoginMobileFlow(private val flow: Flow<Response>) : Flow<LoginResponse> {
    /**
     * Each collection wraps the downstream collector in a new LoginMobileCollector, so every
     * Response becomes one LoginResponse.
     */
    override suspend fun collect(collector: FlowCollector<LoginResponse>) =
        flow.collect(LoginMobileCollector(collector))
}
