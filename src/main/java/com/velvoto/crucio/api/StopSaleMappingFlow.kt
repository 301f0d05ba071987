package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold flow: each collect re-collects source and maps every Response through a fresh
 * StopSaleCollector.
 */
class StopSaleMappingFlow(
    val source: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) {
        source.collect(StopSaleCollector(collector))
    }
}
