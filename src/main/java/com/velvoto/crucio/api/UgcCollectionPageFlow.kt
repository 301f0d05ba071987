/*
 * Adapts a flow of raw responses into UgcCollectionResponse pages by collecting the source through
 * a wrapping collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcCollectionResponse

class UgcCollectionPageFlow(private val source: Flow<Response>) : Flow<UgcCollectionResponse> {
    override suspend fun collect(collector: FlowCollector<UgcCollectionResponse>) {
        // A new wrapper is built on every collect call.
        val downstream = UgcCollectionPageCollector(collector)
        source.collect(downstream)
    }
}
