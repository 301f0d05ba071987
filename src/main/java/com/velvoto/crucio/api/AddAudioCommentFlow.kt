package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AddCommentComposite

/**
 * Passes every upstream response to ResponseFlowCollector, which decodes the add-comment response
 * into the AddCommentComposite the collector receives; the mapping logic lives there.
 */
class AddAudioCommentFlow(val upstream: Flow<Response>) : Flow<AddCommentComposite> {
    override suspend fun collect(collector: FlowCollector<AddCommentComposite>) {
        @Suppress("UNCHECKED_CAST")
        upstream.collect(ResponseFlowCollector(collector as FlowCollector<AddCommentComposite?>))
    }
}
