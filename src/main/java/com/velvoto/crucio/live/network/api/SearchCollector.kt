/*
 * Parses each incoming HTTP response into a SearchResponse and passes it on to the wrapped
 * collector, emitting once per upstream response.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchResponse
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class SearchCollector(private val collector: FlowCollector<SearchResponse>): FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val data = ApiResponseParser.parse(value, SearchResponse::class.java)
        collector.emit(data)
    }
}
