package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream item is passed through ResponseDataCollector24 before it reaches the collector.
 */
class ChatSettingMappingFlow(
    val source: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ResponseDataCollector24(collector))
    }
}
