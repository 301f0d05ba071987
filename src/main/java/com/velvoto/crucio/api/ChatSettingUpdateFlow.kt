package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Flow wrapper for chatSettingUpdate that collects the source through ResponseUnitCollector.
 */
class ChatSettingUpdateFlow(
    @JvmField val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Every value is routed through ResponseUnitCollector before it reaches the caller's
        // collector.
        source.collect(ResponseUnitCollector(collector))
    }
}
