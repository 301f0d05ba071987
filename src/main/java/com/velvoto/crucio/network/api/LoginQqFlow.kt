package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.LoginResponse
import okhttp3.Response

/**
 * Each collect call builds a fresh LoginQqCollector around the given collector.
 */
class LoginQqFlow(private val flow: Flow<Response>) : Flow<LoginResponse> {
    override suspend fun collect(collector: FlowCollector<LoginResponse>) =
        flow.collect(LoginQqCollector(collector))
}
