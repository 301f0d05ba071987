package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper for chatSettingUpdate that collects the source through ResponseUnitCollector.
 */
class ChatSettingUpdateFlow<T>(
    @JvmField val source: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Every value is routed through ResponseUnitCollector before it reaches the caller's
        // collector.
        source.collect(ResponseUnitCollector(collector))
    }
}
