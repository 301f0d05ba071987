/*
 * Presents the upstream response flow as SearchResponse values; each collect call collects the
 * upstream anew through a fresh SearchCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchResponse
import okhttp3.Response

class SearchFlow(private val flow: Flow<Response>): Flow<SearchResponse> {
    override suspend fun collect(collector: FlowCollector<SearchResponse>) {
        flow.collect(SearchCollector(collector))
    }
}
