package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapFlow(private val upstream: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Values pass through a new mapper per collection before reaching the collector.
        upstream.collect(ReaderStringMapper(collector))
    }

}
