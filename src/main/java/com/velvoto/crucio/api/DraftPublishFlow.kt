package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold flow: each collect maps upstream Responses to String through
 * PublishDraftResponseCollector.
 */
class DraftPublishFlow(private val upstream: Flow<Response>) : Flow<String> {

    public override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PublishDraftResponseCollector(collector))
    }
}
