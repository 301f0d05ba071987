package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.LikeBean

/**
 * Flow wrapper that passes each upstream value through a comment-like collector, together with the
 * keepEmpty flag, before it reaches downstream.
 */
class ThrottledFlow(
    private val upstream: Flow<Response>,
    private val keepEmpty: Boolean,
) : Flow<LikeBean> {

    // Every upstream value is handed to the comment-like collector, which emits to the given collector
    override suspend fun collect(collector: FlowCollector<LikeBean>) {
        upstream.collect(CommentLikeResponseCollector(collector, keepEmpty))
    }
}
