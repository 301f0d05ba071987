/*
 * Adapts a flow of HTTP responses into a flow of SearchResponse, wrapping each downstream
 * collector in a new SearchMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

import unnamed.SearchResponse

class SearchMapFlow(
    private val flow: Flow<Response>,
) : Flow<SearchResponse> {
    override suspend fun collect(collector: FlowCollector<SearchResponse>) {
        flow.collect(SearchMapCollector(collector))
    }
}
