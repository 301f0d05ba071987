package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a flow so each upstream value passes through CommentRepliesCollector before reaching the
 * collector.
 */
class CommentRepliesFlow<T>(val flow: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(CommentRepliesCollector(collector))
    }
}
