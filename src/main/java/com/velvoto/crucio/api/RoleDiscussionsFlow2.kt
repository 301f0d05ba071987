/*
 * Turns a response flow into DiscussPageResponse values; each collect re-collects upstream, with
 * RoleDiscussionResponseCollector converting every response for the caller.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DiscussPageResponse

class RoleDiscussionsFlow2(
    @JvmField val upstream: Flow<Response>
) : Flow<DiscussPageResponse> {
    override suspend fun collect(collector: FlowCollector<DiscussPageResponse>) {
        upstream.collect(RoleDiscussionResponseCollector(collector))
    }
}
