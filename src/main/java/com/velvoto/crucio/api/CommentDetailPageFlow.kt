package com.velvoto.crucio.api

import unnamed.CommentDetailPageResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collect collects the upstream again and turns every response into unnamed.CommentDetailPageResponse.
 */
class CommentDetailPageFlow(
    private val upstream: Flow<Response>
) : Flow<unnamed.CommentDetailPageResponse> {
    override suspend fun collect(collector: FlowCollector<unnamed.CommentDetailPageResponse>) {
        upstream.collect(DetailResponseCollector(collector))
    }
}
