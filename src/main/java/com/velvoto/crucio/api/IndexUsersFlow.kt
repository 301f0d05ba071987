package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps upstream so each raw response is decoded by IndexUsersApiCollector.
 */
class IndexUsersFlow(private val upstream: Flow<Response>) : Flow<IndexUsersResponse> {
    override suspend fun collect(collector: FlowCollector<IndexUsersResponse>) {
        // IndexUsersApiCollector emits only the decoded RecommendUserResponse, so the cast holds.
        @Suppress("UNCHECKED_CAST")
        upstream.collect(IndexUsersApiCollector(collector as FlowCollector<Any?>))
    }
}
