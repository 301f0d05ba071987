/*
 * Exposes an UnlockingProduct flow over a response flow by wrapping the downstream collector in
 * StoryApiBatchUnlockingMapCollector.
 */
package com.velvoto.crucio.network.api

import unnamed.BatchUnlockResponse as UnlockingProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiBatchUnlockingMapFlow(private val upstream: Flow<Response>) : Flow<UnlockingProduct> {
    override suspend fun collect(collector: FlowCollector<UnlockingProduct>) {
        // A new adapter is built for each collect call, so concurrent collections share no state
        // here.
        upstream.collect(StoryApiBatchUnlockingMapCollector(collector))
    }
}
