/*
 * Maps a flow of HTTP responses to a flow of LikeResult, each collection forwarding responses
 * through a new MomentApiCommentLikeFlowCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeBean as LikeResult
import okhttp3.Response

class MomentApiCommentLikeFlow(
    private val upstream: Flow<Response>,
) : Flow<LikeResult> {
    override suspend fun collect(collector: FlowCollector<LikeResult>) {
        upstream.collect(MomentApiCommentLikeFlowCollector(collector))
    }
}
