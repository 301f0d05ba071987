/*
 * Adapts a flow of HTTP responses into decoded payloads, wrapping the downstream in a new
 * CandidateCollectionsMapCollector on each collect.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class CandidateCollectionsMapFlow(
    private val upstream: Flow<Response>
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(CandidateCollectionsMapCollector(collector))
    }
}
