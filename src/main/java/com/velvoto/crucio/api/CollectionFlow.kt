package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.StoryCollectionPageResponse

/**
 * 集合 flow
 */
class CollectionFlow(
    private val upstream: Flow<Response>
) : Flow<StoryCollectionPageResponse> {
    /**
     * Each collect wraps the caller's collector in a new CollectionResponseCollector2, which decodes
     * the collection page, and re-collects upstream.
     */
    override suspend fun collect(collector: FlowCollector<StoryCollectionPageResponse>) {
        upstream.collect(
            CollectionResponseCollector2(collector)
        )
    }
}
