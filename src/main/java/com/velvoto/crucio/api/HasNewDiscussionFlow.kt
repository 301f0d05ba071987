package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Feeds each upstream string through DiscussionResponseCollector2, which does the per-item work of
 * producing the Long values sent to the collector.
 */
class HasNewDiscussionFlow(val upstream: Flow<String>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(DiscussionResponseCollector2(collector))
    }
}
