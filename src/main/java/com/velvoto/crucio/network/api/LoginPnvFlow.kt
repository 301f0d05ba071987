package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.LoginResponse
import okhttp3.Response

/**
 * Adapts raw Responses into LoginResponse through LoginPnvCollector, a new one on each collect.
 */
class LoginPnvFlow(private val flow: Flow<Response>) : Flow<LoginResponse> {
    override suspend fun collect(collector: FlowCollector<LoginResponse>) =
        flow.collect(LoginPnvCollector(collector))
}
