package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold flow: each collect turns every upstream Response into a CommentRepliesListBean via
 * CommentRepliesResponseCollector.
 */
class CommentRepliesFlow2(private val upstream: Flow<Response>) : Flow<CommentRepliesListBean> {

    public override suspend fun collect(collector: FlowCollector<CommentRepliesListBean>) {
        upstream.collect(CommentRepliesResponseCollector(collector))
    }
}
