package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an upstream flow so every item goes through RemoveCommentResponseCollector before reaching
 * the collector.
 */
class CommentRemovalFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            RemoveCommentResponseCollector(
                downstream = collector,
            )
        )
    }
}
