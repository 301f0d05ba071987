/*
 * Wraps a response flow; each collect hands every response to a new
 * VideoHighlightDraftResponseMapper wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class DraftMappedFlow(
    private val source: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(VideoHighlightDraftResponseMapper(collector))
    }
}
