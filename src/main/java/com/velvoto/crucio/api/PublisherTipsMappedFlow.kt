package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PublisherTipsMappedFlow<T>(
    @JvmField val source: Flow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Each source value is handed to ResponseDataCollector28, which forwards its results to
        // the caller's collector.
        source.collect(ResponseDataCollector28<T>(collector))
    }

}
