/*
 * Turns a flow of HTTP responses into highlights pages by collecting the source through a
 * GetHighlightsCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.VideoHighlightPageResponse as HighlightsBody

class GetHighlightsFlow(private val source: Flow<Response>) : Flow<HighlightsBody> {
    override suspend fun collect(collector: FlowCollector<HighlightsBody>) {
        source.collect(GetHighlightsCollector(collector))
    }
}
