/*
 * Adapts a flow of HTTP responses for callers: each collection subscribes to upstream through a
 * collector wrapped around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

class CandidateCollectionsFlow(
    private val upstream: Flow<Response>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ApiResponseDecodingCollector2(collector))
    }
}
