package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a response flow, parsing each response with SvipProductsCollector.
 */
class SvipProductsFlow(private val upstream: Flow<okhttp3.Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(SvipProductsCollector(collector))
    }
}
