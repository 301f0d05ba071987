/*
 * Wraps a response flow so that collecting it yields StoryDetailPage values, built lazily on each
 * collect call.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryBasisResponse as StoryDetailPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiBasisMapFlow(private val upstream: Flow<Response>) : Flow<StoryDetailPage> {
    override suspend fun collect(collector: FlowCollector<StoryDetailPage>) {
        // Nothing runs until collection starts, and each collect call collects upstream anew.
        upstream.collect(StoryApiBasisMapCollector(collector))
    }
}
