/*
 * Adapts a flow of co-writer responses: each collection re-collects the source through a new
 * PageMappingCollector that holds the mapper and the downstream collector.
 */
package com.velvoto.crucio.feature.ugc.cowriter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcCoWritersResponse

class CoWriterPageFlow(private val source: Flow<UgcCoWritersResponse>, private val mapper: CoWriteManagerRepository) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val newCollector = PageMappingCollector(collector, mapper)
        source.collect(newCollector)
    }
}
