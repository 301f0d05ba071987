package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Delegates each response to SubscribeResponseConverter, which emits to the collector.
 */
class SubscribeFlow(val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ApiUnitResponseCollector2(collector))
    }
}
