package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.LikeBean

class DiscussionApiCommentLikeMap(private val source: Flow<Response>): Flow<LikeBean>{
    override suspend fun collect(collector: FlowCollector<LikeBean>) {
        // Each upstream Response becomes exactly one LikeBean, or the flow fails.
        source.collect(DiscussionApiCommentLikeMapCollector(collector))
    }

}
