/*
 * Wraps a response flow so each response passes through RemoveLikedCollectionCollector, which
 * decides what reaches the collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RemoveLikedCollectionFlow(private val upstream: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(RemoveLikedCollectionCollector(collector))
    }
}
