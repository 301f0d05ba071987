package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DiscussPageResponse

class DiscussionFlow(private val source: Flow<Response>) : Flow<DiscussPageResponse> {
    /**
     * Upstream responses reach the caller only through DiscussionResponseCollector, which decodes
     * the discussion page.
     */
    override suspend fun collect(collector: FlowCollector<DiscussPageResponse>) {
        source.collect(DiscussionResponseCollector(collector))
    }
}
