/*
 * Adapts a flow of HTTP responses into a flow of Unit signals by collecting the source through
 * VideoGenerateMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class VideoGenerateMapFlow(
    private val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collection builds a fresh collector around the given downstream and re-collects the
        // source.
        source.collect(VideoGenerateMapCollector(collector))
    }
}
