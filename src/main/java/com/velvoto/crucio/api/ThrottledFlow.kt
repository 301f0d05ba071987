package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that passes each upstream value through a comment-like collector, together with the
 * keepEmpty flag, before it reaches downstream.
 */
class ThrottledFlow<T>(
    private val upstream: Flow<T>,
    private val keepEmpty: Boolean,
) : Flow<T> {

    // Every upstream value is handed to the comment-like collector, which emits to the given collector
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(CommentLikeResponseCollector(collector, keepEmpty))
    }
}
