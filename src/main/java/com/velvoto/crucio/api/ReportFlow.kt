package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResponse

/**
 * 举报 Flow 处理适配器
 */
class ReportFlow(private val upstream: Flow<Response>) : Flow<ApiResponse<Unit>> {
    /**
     * Responses are decoded by ApiUnitResponseCollector3, which forwards the result to the given
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<ApiResponse<Unit>>) {
        upstream.collect(ApiUnitResponseCollector3(collector))
    }
}
