package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Routes every upstream value through a fresh AlneDexCollector wrapping the caller's collector.
 */
class MomentFlow(
    private val upstream: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val momentCollector = AlneDexCollector(collector)
        upstream.collect(momentCollector)
    }
}
