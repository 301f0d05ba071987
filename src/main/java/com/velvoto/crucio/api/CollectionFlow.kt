package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 集合 flow
 */
class CollectionFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    /**
     * Each collect wraps the caller's collector in a new CollectionCollector and re-collects
     * upstream.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            CollectionCollector(collector)
        )
    }
}
