package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DiscussPageResponse

/**
 * Delivers the response's data as a discussion page, decoded by RoleDiscussionResponseCollector
 * (the same page as RoleDiscussionsFlow2).
 */
class RoleDiscussionsFlow(private val upstream: Flow<Response>) : Flow<DiscussPageResponse> {
    override suspend fun collect(collector: FlowCollector<DiscussPageResponse>) {
        upstream.collect(RoleDiscussionResponseCollector(collector))
    }
}
