/*
 * Turns a flow of HTTP responses into ApiResponse2<DeviceInitialResponse> values, keeping the
 * wrapper type rather than a bare payload, through a wrapping collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.DeviceInitialResponse

/**
 * 将上游响应经 [InitialInfosCollector] 解码后下发。
 */
class InitialInfosFlow(val flow: Flow<Response>) : Flow<ApiResponse2<DeviceInitialResponse>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse2<DeviceInitialResponse>>) {
        // Each collect call wraps the given collector anew.
        flow.collect(InitialInfosCollector(collector))
    }
}
