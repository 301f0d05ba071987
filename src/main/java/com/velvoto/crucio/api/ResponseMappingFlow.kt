/*
 * Exposes a response flow as a Unit flow by collecting the upstream through a
 * DeleteCommentCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ResponseMappingFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(DeleteCommentCollector(collector))
    }
}
