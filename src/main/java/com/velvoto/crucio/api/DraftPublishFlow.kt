package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold flow: each collect maps upstream Responses to DraftBean through
 * PublishDraftResponseCollector.
 */
class DraftPublishFlow(private val upstream: Flow<Response>) : Flow<DraftBean> {

    public override suspend fun collect(collector: FlowCollector<DraftBean>) {
        upstream.collect(PublishDraftResponseCollector(collector))
    }
}
