/*
 * Adapts a flow of HTTP responses into a flow of certify_id strings by collecting upstream through
 * the by-card map collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 认证请求对象转换
 */
class FaceVerifyPreflightByCardMapFlow(private val upstream: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FaceVerifyPreflightByCardMapCollector(collector))
    }
}
