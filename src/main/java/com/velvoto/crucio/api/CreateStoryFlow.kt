/*
 * Adapts a flow of raw HTTP responses into ChatResponse values by collecting the upstream through
 * a CreateStoryResponseCollector wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ChatResponse

class CreateStoryFlow(private val upstream: Flow<Response>) : Flow<ChatResponse> {
    override suspend fun collect(collector: FlowCollector<ChatResponse>) {
        upstream.collect(CreateStoryResponseCollector(collector))
    }
}
