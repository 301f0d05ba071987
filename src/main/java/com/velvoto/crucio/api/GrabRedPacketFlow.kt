/*
 * Adapts a flow of raw OkHttp responses into a flow of T through RedPacketResponseCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 红包响应SourceFlow
 */
class GrabRedPacketFlow<T>(private val source: Flow<okhttp3.Response>) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(RedPacketResponseCollector(collector))
    }
}
