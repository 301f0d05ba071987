/*
 * Exposes an upstream flow of OkHttp responses as a flow of RoleActiveResponse, and each collect
 * call collects the upstream through a ResponseDataCollector18 wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleActiveResponse
import okhttp3.Response

/**
 * 将上游的每个值交给 ResponseDataCollector18 处理
 */
class RoleLightUpFlow(
    private val upstream: Flow<Response>
) : Flow<RoleActiveResponse> {
    override suspend fun collect(collector: FlowCollector<RoleActiveResponse>) {
        upstream.collect(ResponseDataCollector18(collector))
    }
}
