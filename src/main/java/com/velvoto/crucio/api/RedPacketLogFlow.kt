package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the source flow so every value passes through ResponseDecodingCollector5 before reaching
 * the collector.
 */
class RedPacketLogFlow(val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(
            ResponseDecodingCollector5(
                collector = collector
            )
        )
    }
}
