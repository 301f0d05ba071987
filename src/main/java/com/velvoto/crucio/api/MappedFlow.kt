package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps the upstream so every value collected from it passes through
 * DecorationGroupsResponseCollector before reaching the collector.
 */
class MappedFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DecorationGroupsResponseCollector(collector))
    }
}
