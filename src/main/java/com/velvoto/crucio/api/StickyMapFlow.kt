package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

// Validates every upstream response and maps it to Unit.
class StickyMapFlow(
    private val upstream: Flow<Response>
) : Flow<Unit> {
    /**
     * Each collection gets its own collector; the first failing response throws and ends the flow.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(StickyMapCollector(collector))
    }
}
