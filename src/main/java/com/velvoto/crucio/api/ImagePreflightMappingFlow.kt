package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream item is passed through ApiResponseCollector26 before it reaches the collector.
 */
class ImagePreflightMappingFlow(
    val source: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ApiResponseCollector26(collector))
    }
}
