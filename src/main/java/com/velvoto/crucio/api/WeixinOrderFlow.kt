package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection decodes the source through a WeixinCompleteOrderDecoder wrapped around the given
 * collector.
 */
class WeixinOrderFlow(private val source: Flow<Unit>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(WeixinCompleteOrderDecoder(collector))
    }
}
