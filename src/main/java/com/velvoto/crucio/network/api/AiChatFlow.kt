/*
 * Wraps a flow of OkHttp responses so collectors receive parsed RemoveCommentView values instead.
 */
package com.velvoto.crucio.network.api

import unnamed.AiDialogResponse as RemoveCommentView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AiChatFlow(
    private val upstream: Flow<Response>
) : Flow<RemoveCommentView> {

    override suspend fun collect(collector: FlowCollector<RemoveCommentView>) {
        // Every collect reruns upstream from the start, and parsing happens only as responses
        // arrive.
        upstream.collect(AiChatFlowCollector(collector))
    }
}
