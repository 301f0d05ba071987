/*
 * Maps a flow of HTTP responses to a flow of CommentDetailResponse; each collect wraps the
 * downstream collector in a fresh MomentApiCommentDetailPageFlowCollector, so no state carries
 * between collections.
 */
package com.velvoto.crucio.network.api

import feed3.CommentThread as CommentDetailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MomentApiCommentDetailPageFlow(
    private val upstream: Flow<Response>,
) : Flow<CommentDetailResponse> {
    override suspend fun collect(collector: FlowCollector<CommentDetailResponse>) {
        upstream.collect(MomentApiCommentDetailPageFlowCollector(collector))
    }
}
