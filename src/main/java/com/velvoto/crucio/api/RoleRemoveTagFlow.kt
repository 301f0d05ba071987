package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将上游响应流交给 [RoleRemoveTagMapCollector] 转换后传递给下游
 */
class RoleRemoveTagFlow(
    private val upstream: Flow<okhttp3.Response>
) : Flow<Any?> {
    /**
     * Each collection wraps the downstream in a new RoleRemoveTagMapCollector, so no collector state
     * is shared between collections.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(RoleRemoveTagMapCollector(collector))
    }
}
