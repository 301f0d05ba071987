package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.LikeResult

class DiscussionApiCommentLikeMap(private val source: Flow<Response>): Flow<LikeResult>{
    override suspend fun collect(collector: FlowCollector<LikeResult>) {
        // Each upstream Response becomes exactly one LikeResult, or the flow fails.
        source.collect(DiscussionApiCommentLikeMapCollector(collector))
    }

}
