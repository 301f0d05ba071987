/*
 * Exposes an upstream flow of OkHttp responses as a flow of RoleCardsResponse, and each collect
 * call collects the upstream through an ApiDataCollector5 wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleCardsResponse

/**
 * 将上游的每个值交给 ApiDataCollector5 处理
 */
class CollectionRoleCardsFlow(
    private val upstream: Flow<Response>
) : Flow<RoleCardsResponse> {
    override suspend fun collect(collector: FlowCollector<RoleCardsResponse>) {
        upstream.collect(ApiDataCollector5(collector))
    }
}
