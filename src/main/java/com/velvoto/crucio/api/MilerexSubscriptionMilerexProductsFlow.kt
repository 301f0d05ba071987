/*
 * Adapts a Flow of responses into a Flow of milerex product lists, one list per upstream Response.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.Product

class MilerexSubscriptionMilerexProductsFlow(private val flow: Flow<Response>) : Flow<List<Product>> {
    override suspend fun collect(collector: FlowCollector<List<Product>>) {
        // Each collect wraps the new collector, so nothing is decoded until collection starts.
        flow.collect(MilerexSubscriptionMilerexProductsCollector(collector))
    }
}
