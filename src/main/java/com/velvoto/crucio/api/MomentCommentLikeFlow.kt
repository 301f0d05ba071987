package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.LikeBean

/**
 * Turns the response flow into the comment's LikeBean (like count and state) via
 * CommentLikeFlowCollector.
 */
class MomentCommentLikeFlow(private val sourceFlow: Flow<Response>) : Flow<LikeBean> {
    override suspend fun collect(collector: FlowCollector<LikeBean>) {
        val ownedAdapter = CommentLikeFlowCollector(collector)
        sourceFlow.collect(ownedAdapter)
    }
}
