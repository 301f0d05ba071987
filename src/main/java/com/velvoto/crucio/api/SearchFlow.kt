package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps a Response flow so each Response is handled by ApiResponseDataCollector before it reaches
 * the collector.
 */
class SearchFlow(
    private val source: Flow<Response>
) : Flow<Response> {

    override suspend fun collect(collector: FlowCollector<Response>) {
        source.collect(ApiResponseDataCollector(collector))
    }
}
