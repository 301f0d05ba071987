/*
 * Exposes a response flow as a Flow<DiscussionCommentsResponse>, collecting the source through
 * DiscussionCommentsCollector, which receives the caller's collector, anew on each collect call.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DiscussionCommentsResponse

class DiscussionCommentsFlow(val source: Flow<Response>): Flow<DiscussionCommentsResponse> {
    override suspend fun collect(collector: FlowCollector<DiscussionCommentsResponse>) {
        source.collect(DiscussionCommentsCollector(collector))
    }
}
