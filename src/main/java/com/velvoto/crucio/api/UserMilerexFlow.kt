package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.MilerexUserResponse

/**
 * Adapts a flow of raw HTTP responses into a flow of decoded user milerex responses (ApiResultCollector2), decoding each
 * response as it is collected.
 */
class UserMilerexFlow(private val source: Flow<Response>) : Flow<ApiResponse<MilerexUserResponse?>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<MilerexUserResponse?>>) {
        source.collect(ApiResultCollector2(collector))
    }
}
