package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection runs the upstream through ResponseUnitCollector6 before reaching the caller.
 */
class RedPacketShareFlow<T>(
    @JvmField val upstream: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(ResponseUnitCollector6<T>(collector))
    }
}
