/*
 * Adapts a flow of raw responses into a cold flow of roleDonate payloads, wrapping each downstream
 * collector in a fresh CollectionRoleDonateCollector per collection.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

import unnamed.CollectionUserApiResponse

/**
 * roleDonate 接口：把上游的 [Response] 解析为 [CollectionUserApiResponse] 的 Flow
 */
class CollectionRoleDonateFlow(
    private val upstream: Flow<Response>
) : Flow<CollectionUserApiResponse> {
    override suspend fun collect(collector: FlowCollector<CollectionUserApiResponse>) {
        upstream.collect(CollectionRoleDonateCollector(collector))
    }
}
