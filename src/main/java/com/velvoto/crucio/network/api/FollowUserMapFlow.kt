/*
 * Exposes a response flow as a flow of payload-less ApiResult values by collecting upstream
 * through the follow map collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import okhttp3.Response

/**
 * 关注操作响应对象转换
 */
class FollowUserMapFlow(private val upstream: Flow<Response>) : Flow<ApiResult<Unit>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<Unit>>) {
        upstream.collect(FollowUserMapCollector(collector))
    }
}
