/*
 * On collect, it treats the upstream as a flow of OkHttp responses and runs it through a
 * BadgeCollector that wraps the caller's collector, cast to badge responses.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 用户 Badge 数据解析流
 */
class UserBadgesFlow<T>(
    private val upstream: Flow<T>,
) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        val downstream = collector as FlowCollector<unnamed.CollectionUserBadgeResponse>
        val upstreamFlow = upstream as Flow<Response>
        upstreamFlow.collect(BadgeCollector(downstream))
    }
}
