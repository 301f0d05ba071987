package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold flow that maps each upstream response into a DiscussionPageList through
 * DialogResponseCollector.
 */
class CommentsPageMapFlow(val upstream: Flow<Response>) : Flow<DiscussionPageList> {
    override suspend fun collect(collector: FlowCollector<DiscussionPageList>) {
        upstream.collect(DialogResponseCollector(collector))
    }
}
