package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse

/**
 * Unwraps each response holder into its nullable feed-tag page through ApiDataFlowCollector.
 */
class FeedTagPageMapFlow(@JvmField val source: Flow<ApiResponse<ApiDataHolder<CollectionPage<FeedTag>>>>) : Flow<CollectionPage<FeedTag>?> {
    override suspend fun collect(collector: FlowCollector<CollectionPage<FeedTag>?>) {
        source.collect(ApiDataFlowCollector(collector))
    }
}
