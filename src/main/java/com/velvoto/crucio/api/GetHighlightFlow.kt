/*
 * Turns a flow of HTTP responses into highlight items by collecting the source through an
 * ApiResponseMapCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.HighlightItem as HighlightData

class GetHighlightFlow(private val source: Flow<Response>) : Flow<HighlightData> {
    override suspend fun collect(collector: FlowCollector<HighlightData>) {
        source.collect(ApiResponseMapCollector(collector))
    }
}
