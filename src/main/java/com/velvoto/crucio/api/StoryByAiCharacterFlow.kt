package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Routes each upstream item through StoryByAiCharacterResponseCollector, which decides what
 * reaches the downstream collector.
 */
class StoryByAiCharacterFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(StoryByAiCharacterResponseCollector(collector))
    }
}
