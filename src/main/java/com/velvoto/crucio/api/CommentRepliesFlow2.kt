package com.velvoto.crucio.api

import unnamed.CommentDetailPageResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold flow: each collect turns every upstream Response into a CommentDetailPageResponse via
 * CommentRepliesResponseCollector.
 */
class CommentRepliesFlow2(private val upstream: Flow<Response>) : Flow<CommentDetailPageResponse> {

    public override suspend fun collect(collector: FlowCollector<CommentDetailPageResponse>) {
        upstream.collect(CommentRepliesResponseCollector(collector))
    }
}
