/*
 * Presents upstream OkHttp responses as a flow of LikeResult objects parsed by
 * CommentLikeFlowCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeBean as LikeResult
import okhttp3.Response

class CommentLikeFlow(
    private val upstream: Flow<Response>
) : Flow<LikeResult> {

    override suspend fun collect(collector: FlowCollector<LikeResult>) {
        // There is no buffering, so each response is parsed and delivered before the next is
        // taken.
        upstream.collect(CommentLikeFlowCollector(collector))
    }
}
