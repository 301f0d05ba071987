/*
 * Adapts a flow of raw HTTP responses into a flow of contribute page responses, wrapping the
 * collector in a new ContributeMinePageCollector for each collection.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcContributePageResponse

class ContributeMinePageFlow(
    private val upstream: Flow<Response>
) : Flow<UgcContributePageResponse> {
    override suspend fun collect(collector: FlowCollector<UgcContributePageResponse>) {
        upstream.collect(
            ContributeMinePageCollector(
                collector
            )
        )
    }
}
