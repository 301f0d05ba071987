/*
 * Exposes a flow of okhttp responses as SearchResponse values by collecting the source through an
 * ApiResponseDataCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import unnamed.SearchResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SearchFlow(
    private val source: Flow<Response>
) : Flow<SearchResponse> {

    override suspend fun collect(collector: FlowCollector<SearchResponse>) {
        source.collect(ApiResponseDataCollector(collector))
    }
}
