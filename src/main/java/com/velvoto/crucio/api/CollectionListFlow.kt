/*
 * Wraps the source lazily: nothing is requested until collect is called, and each call to collect
 * runs the source once more.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.SearchCollectionResponse

/**
 * Decodes each search response into its SearchCollectionResponse through DataResponseCollector.
 */
class CollectionListFlow(val source: Flow<Response>) : Flow<SearchCollectionResponse> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<SearchCollectionResponse>) {
        // The unchecked cast only satisfies the wrapper's signature. The values actually emitted
        // are whatever DataResponseCollector produces.
        val dataResponseCollector = DataResponseCollector(collector as FlowCollector<Any>)
        source.collect(dataResponseCollector)
    }
}
