/*
 * Adapts a flow of OkHttp responses by passing every item through FollowingsResponseCollector
 * before it reaches the caller's collector; each collect call re-collects the source.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

// 转换 Followings 响应
class FollowingsMappedFlow(@JvmField val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // 创建处理 Followings 响应的收集器
        val wrappedCollector = FollowingsResponseCollector(collector)
        source.collect(wrappedCollector)
    }
}
