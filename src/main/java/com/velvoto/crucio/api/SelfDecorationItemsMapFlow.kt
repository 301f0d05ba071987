package com.velvoto.crucio.api

import unnamed.DecorationItemPageResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Map 操作符：Response → DecorationItemPageResponse（用于装扮列表）
 */
class SelfDecorationItemsMapFlow(
    private val upstream: Flow<Response>
) : Flow<DecorationItemPageResponse> {
    /**
     * Each collection wraps the downstream collector in a fresh collector, so every Response from
     * upstream either emits one DecorationItemPageResponse or throws.
     */
    override suspend fun collect(collector: FlowCollector<DecorationItemPageResponse>) {
        upstream.collect(SelfDecorationItemsMapCollector(collector))
    }
}
