package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collect collects the upstream again and turns every response into CommentPageData2.
 */
class CommentDetailPageFlow(
    private val upstream: Flow<Response>
) : Flow<CommentPageData2> {
    override suspend fun collect(collector: FlowCollector<CommentPageData2>) {
        upstream.collect(DetailResponseCollector(collector))
    }
}
