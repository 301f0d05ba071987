/*
 * Each collect re-collects the source, passing every response through a fresh StopSaleCollector
 * wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StopSaleFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(StopSaleCollector(collector))
    }
}
