/*
 * Collects the upstream response flow through a StoryByAiCharacterResponseCollector, forwarding
 * its nullable ChatResponse results to the caller's collector on each collect.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ChatResponse

class StoryByAiCharacterFlow(private val upstream: Flow<Response>) : Flow<ChatResponse?> {
    override suspend fun collect(collector: FlowCollector<ChatResponse?>) {
        upstream.collect(StoryByAiCharacterResponseCollector(collector))
    }
}
