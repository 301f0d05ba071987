/*
 * Re-collects source on each collect, routing every Response through a fresh
 * OrderResponseCollector wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class WeixinOrderMappingFlow(
    val source: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) {
        source.collect(OrderResponseCollector(collector))
    }
}
