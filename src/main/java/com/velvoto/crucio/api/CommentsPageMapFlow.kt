package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DialogCommentPageResponse

/**
 * Cold flow that maps each upstream response into a DialogCommentPageResponse through
 * DialogResponseCollector.
 */
class CommentsPageMapFlow(val upstream: Flow<Response>) : Flow<DialogCommentPageResponse> {
    override suspend fun collect(collector: FlowCollector<DialogCommentPageResponse>) {
        upstream.collect(DialogResponseCollector(collector))
    }
}
