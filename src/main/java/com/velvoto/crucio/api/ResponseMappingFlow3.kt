package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("SameParameterValue")
class ResponseMappingFlow3<T>(private val source: Flow<T>) : Flow<T> {
    /**
     * Each collection wraps the collector in an ImageResponseCollector, leaving the source flow
     * unchanged.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(ImageResponseCollector(collector))
    }
}
