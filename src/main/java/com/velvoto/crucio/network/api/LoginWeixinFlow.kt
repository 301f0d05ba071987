package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.LoginResponse
import okhttp3.Response

/**
 * Maps upstream Responses to LoginResponse values, one for one, via LoginWeixinCollector.
 */
class LoginWeixinFlow(private val flow: Flow<Response>) : Flow<LoginResponse> {
    override suspend fun collect(collector: FlowCollector<LoginResponse>) =
        flow.collect(LoginWeixinCollector(collector))
}
