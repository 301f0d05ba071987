/*
 * Adapts a Flow of HTTP responses into a Flow of strings by collecting the source through a
 * StoryAiChatTokenCollector wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 收集上游 [source]，经 [StoryAiChatTokenCollector] 映射后交给下游 collector。
 */
class StoryAiChatTokenFlow(
    @JvmField val source: Flow<Response>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StoryAiChatTokenCollector(collector))
    }
}
