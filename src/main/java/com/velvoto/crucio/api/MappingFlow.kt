package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Collects nothing until collected itself; then each upstream Response is handed, in order, to a
 * fresh wrapping collector.
 */
class MappingFlow(private val flow: Flow<Response>) : Flow<Unit> {
    // Each upstream response is mapped by the register collector before reaching the downstream collector
    override suspend fun collect(collector: FlowCollector<Unit>) = flow.collect(UnitResponseCollector(collector))
}
