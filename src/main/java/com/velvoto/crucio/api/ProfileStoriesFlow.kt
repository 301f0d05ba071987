/*
 * Exposes an upstream response flow as story items, passing every response through
 * ProfileStoriesDecoder bound to the caller's collector on each collect.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ProfileStoriesFlow(val upstream: Flow<Response>) : Flow<IndexStoryStatusItem2> {
    override suspend fun collect(collector: FlowCollector<IndexStoryStatusItem2>) {
        upstream.collect(ProfileStoriesDecoder(collector))
    }
}
