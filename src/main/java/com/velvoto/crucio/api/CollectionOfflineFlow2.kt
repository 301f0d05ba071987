package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * NOTE: source.collect 时，调 collector
 */
internal class CollectionOfflineFlow2(private val source: Flow<BaseTwoListResponse<IDisplayItem2>>) : Flow<BaseTwoListResponse<IDisplayItem2>> {
    /**
     * Wraps the downstream collector so every upstream item passes through
     * CollectionOfflineCollector first.
     */
    override suspend fun collect(collector: FlowCollector<BaseTwoListResponse<IDisplayItem2>>) {
        source.collect(CollectionOfflineCollector(collector))
    }
}
