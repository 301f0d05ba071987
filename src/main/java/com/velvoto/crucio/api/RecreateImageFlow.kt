package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.network.api.RecreateImageCollector

/**
 * Every element of source passes through RecreateImageCollector before reaching the given
 * collector.
 */
internal class RecreateImageFlow(private val source: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(RecreateImageCollector(collector))
    }
}
