package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 卡片重命名响应映射流
 */
class CardRenameMapFlow(private val upstream: Flow<okhttp3.Response>) : Flow<Any?> {
    /**
     * Each collection wraps the downstream collector in a new ApiResponseUnitCollector, which checks the rename response and emits Unit.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ApiResponseUnitCollector(collector))
    }
}
