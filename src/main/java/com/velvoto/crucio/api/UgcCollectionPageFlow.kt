package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold flow: each collect call runs the source again with a new collector.
 */
class UgcCollectionPageFlow<T>(private val source: Flow<Response>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // A new wrapper per collection keeps collector state from being shared between collectors.
        val downstream = UgcCollectionPageCollector(collector)
        source.collect(downstream)
    }
}
