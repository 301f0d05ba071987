/*
 * Adapts a flow of raw responses into a Flow<Unit> by sending each source response through a
 * DeleteImageCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedFlow20 constructor(@JvmField val source: Flow<Response>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(DeleteImageCollector(collector))
    }
}
