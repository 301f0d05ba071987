/*
 * Adapts a flow of raw Responses into AugcCollectionStoriesResponse values by collecting the
 * source through a CollectionResponseCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AugcCollectionStoriesResponse

class AugcCollectionPageFlow(private val source: Flow<Response>) : Flow<AugcCollectionStoriesResponse> {

    override suspend fun collect(collector: FlowCollector<AugcCollectionStoriesResponse>) {
        source.collect(CollectionResponseCollector(collector))
    }
}
