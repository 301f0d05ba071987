/*
 * Presents a Response flow as a flow of StoryCollectionPageResponse pages; each collect builds a
 * fresh CollectionFlowCollector around the caller's collector.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryCollectionPageResponse as StoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionFlow(
    private val source: Flow<Response>
) : Flow<StoryResponse> {
    override suspend fun collect(collector: FlowCollector<StoryResponse>) {
        source.collect(CollectionFlowCollector(collector))
    }
}
