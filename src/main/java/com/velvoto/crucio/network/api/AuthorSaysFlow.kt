/*
 * Converts a flow of raw HTTP responses into author-says models, one model per response, parsed as
 * they arrive.
 */
package com.velvoto.crucio.network.api

import unnamed.UgcAuthorSaysBean as AuthorSaysResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AuthorSaysFlow(private val source: Flow<Response>) : Flow<AuthorSaysResponse> {
    override suspend fun collect(collector: FlowCollector<AuthorSaysResponse>) {
        // Every collect call restarts source with a new wrapper around the caller's collector, so
        // nothing runs before collection.
        source.collect(AuthorSaysFlowCollector(collector))
    }
}
