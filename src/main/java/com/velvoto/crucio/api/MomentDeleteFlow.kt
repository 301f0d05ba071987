package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Collects the source through an UnitResponseCollector8 wrapping the caller's collector.
 */
class MomentDeleteFlow(val source: Flow<Response>)
    : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(UnitResponseCollector8(collector))
    }
}
