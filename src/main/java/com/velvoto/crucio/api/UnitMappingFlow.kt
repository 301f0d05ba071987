/*
 * Turns a Flow<Response> into a Flow<Unit>; each collection re-collects the source through a fresh
 * ApiUnitCollector wrapping the caller.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UnitMappingFlow(
    private val source: Flow<Response>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        val responseFlowCollector = ApiUnitCollector(collector)
        source.collect(responseFlowCollector)
    }
}
