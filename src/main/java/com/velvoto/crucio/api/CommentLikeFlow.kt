package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.LikeBean

/**
 * Routes each upstream response through CommentLikeMapCollector, emitting the comment's LikeBean
 * (like count and state) per call.
 */
class CommentLikeFlow(private val upstream: Flow<Response>) : Flow<LikeBean> {
    override suspend fun collect(collector: FlowCollector<LikeBean>) {
        upstream.collect(CommentLikeMapCollector(collector))
    }
}
