package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Feeds each upstream response through DiscussionResponseCollector2, which reads the
 * "has_new_discussion" flag sent to the collector.
 */
class HasNewDiscussionFlow(val upstream: Flow<Response>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DiscussionResponseCollector2(collector))
    }
}
