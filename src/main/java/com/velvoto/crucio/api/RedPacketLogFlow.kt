package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps the source flow so every value passes through ResponseDecodingCollector5 before reaching
 * the collector.
 */
class RedPacketLogFlow(val flow: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(
            ResponseDecodingCollector5(
                collector = collector
            )
        )
    }
}
