package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Routes each upstream response through ResponseCollector, emitting an EmptyResponse per call.
 */
class CommentLikeFlow(private val upstream: Flow<Response>) : Flow<EmptyResponse> {
    override suspend fun collect(collector: FlowCollector<EmptyResponse>) {
        upstream.collect(ResponseCollector(collector))
    }
}
