package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts raw responses into a Unit per response. Each upstream response is decoded by
 * ResponseUnitCollector5, which checks the code and emits Unit.
 */
class MappingFlow2(
    val upstream: Flow<okhttp3.Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>)
        = upstream.collect(ResponseUnitCollector5(collector))
}
