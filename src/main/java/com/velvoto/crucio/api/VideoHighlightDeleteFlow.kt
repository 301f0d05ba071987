/*
 * Adapts a response flow into a Unit flow by collecting upstream with a HighlightDeleteMapper that
 * wraps the downstream collector.
 */
package com.velvoto.crucio.api

import okhttp3.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse

class VideoHighlightDeleteFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(HighlightDeleteMapper(collector))
    }
}
