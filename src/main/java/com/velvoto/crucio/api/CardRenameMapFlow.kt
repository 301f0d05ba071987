package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 卡片重命名响应映射流
 */
class CardRenameMapFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    /**
     * Each collection wraps the downstream collector in a new CardRenameMapCollector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(CardRenameMapCollector(collector))
    }
}
