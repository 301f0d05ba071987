/*
 * Wraps a response flow: collecting it hands each response to a VideoHighlightResponseMapper
 * wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CommentMappedFlow(
    private val source: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(VideoHighlightResponseMapper(collector))
    }
}
