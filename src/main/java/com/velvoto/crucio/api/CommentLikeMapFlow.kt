package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collect re-runs upstream; every response is mapped into one ApiDiscussionComment.
 */
class CommentLikeMapFlow(val upstream: Flow<Response>) : Flow<ApiDiscussionComment> {
    override suspend fun collect(collector: FlowCollector<ApiDiscussionComment>) {
        upstream.collect(DiscussionCommentLikeCollector(collector))
    }
}
