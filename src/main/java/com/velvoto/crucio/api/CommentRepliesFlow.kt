/*
 * Adapts a flow of HTTP responses into CommentDetailPayload values by routing each response
 * through CommentRepliesCollector when collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CommentDetailPayload

class CommentRepliesFlow(val flow: Flow<Response>) : Flow<CommentDetailPayload> {
    override suspend fun collect(collector: FlowCollector<CommentDetailPayload>) {
        flow.collect(CommentRepliesCollector(collector))
    }
}
