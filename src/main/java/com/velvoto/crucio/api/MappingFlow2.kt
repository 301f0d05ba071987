package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse

/**
 * Adapts raw responses into ApiResponse<Unit>. Each upstream response is decoded by
 * ResponseUnitCollector5.
 */
class MappingFlow2(
    val upstream: Flow<okhttp3.Response>
) : Flow<ApiResponse<Unit>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<Unit>>)
        = upstream.collect(ResponseUnitCollector5(collector))
}
