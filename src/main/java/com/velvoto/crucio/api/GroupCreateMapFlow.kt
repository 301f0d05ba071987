package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call collects the upstream again, and every upstream value passes through
 * GroupCreateResponseCollector before it reaches the collector.
 */
class GroupCreateMapFlow(private val upstream: Flow<Map<String, Any?>>) : Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        upstream.collect(GroupCreateResponseCollector(collector))
    }
}
