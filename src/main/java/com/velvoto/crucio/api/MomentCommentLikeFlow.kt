package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a nullable source flow into a non-null one via CommentLikeFlowCollector.
 */
class MomentCommentLikeFlow(private val sourceFlow: Flow<MomentCommentLike?>) : Flow<MomentCommentLike> {
    override suspend fun collect(collector: FlowCollector<MomentCommentLike>) {
        val ownedAdapter = CommentLikeFlowCollector(collector)
        // A new adapter is created per collect, so concurrent collectors stay independent.
        sourceFlow.collect(ownedAdapter)
    }
}
