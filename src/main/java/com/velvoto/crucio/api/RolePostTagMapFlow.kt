package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold wrapper: each collect routes every upstream response through a RolePostTagCollector feeding
 * the caller's collector.
 */
class RolePostTagMapFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(RolePostTagCollector(collector))
    }
}
