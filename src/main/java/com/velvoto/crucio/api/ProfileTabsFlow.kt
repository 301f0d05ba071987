/*
 * Each collection of this flow collects the source once and routes every response through a new
 * ProfileTabsCollector bound to the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * [ProfileTabsFlow] 将上游响应流交给 [ProfileTabsCollector] 解析为 [ProfileTabsResponse] 后向下游发射。
 */
class ProfileTabsFlow(private val source: Flow<Response>) : Flow<ProfileTabsResponse> {
    override suspend fun collect(collector: FlowCollector<ProfileTabsResponse>) {
        source.collect(ProfileTabsCollector(collector))
    }
}
