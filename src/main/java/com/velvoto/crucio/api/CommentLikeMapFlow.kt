package com.velvoto.crucio.api

import unnamed.LikeBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collect re-runs upstream; every response is mapped into one LikeBean.
 */
class CommentLikeMapFlow(val upstream: Flow<Response>) : Flow<LikeBean> {
    override suspend fun collect(collector: FlowCollector<LikeBean>) {
        upstream.collect(DiscussionCommentLikeCollector(collector))
    }
}
