/*
 * Adapts a flow of HTTP responses into StoriesPageResponse values: each collection wraps the
 * caller's collector in a StoriesPageCollector and collects the upstream through it.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import com.velvoto.crucio.network.api.StoriesPageCollector
import unnamed.StoriesPageResponse

class StoriesPageFlow(private val upstream: Flow<Response>) : Flow<StoriesPageResponse> {
    override suspend fun collect(collector: FlowCollector<StoriesPageResponse>) {
        upstream.collect(StoriesPageCollector(collector))
    }
}
