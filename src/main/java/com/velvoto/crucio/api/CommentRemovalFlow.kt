/*
 * Wraps a flow of HTTP responses so that each response goes to a RemoveCommentResponseCollector,
 * which is handed the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CommentRemovalFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            RemoveCommentResponseCollector(
                downstream = collector,
            )
        )
    }
}
