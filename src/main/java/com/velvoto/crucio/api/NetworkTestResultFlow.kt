/*
 * Adapts a flow of OkHttp responses into ApiResponse envelopes with nullable NetworkTestResponse
 * data, collecting upstream through NetworkTestResultCollector only when collected itself.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse

internal class NetworkTestResultFlow(private val upstream: Flow<Response>) : Flow<ApiResponse<NetworkTestResponse?>> {

    override suspend fun collect(collector: FlowCollector<ApiResponse<NetworkTestResponse?>>) {
        upstream.collect(NetworkTestResultCollector(collector))
    }
}
