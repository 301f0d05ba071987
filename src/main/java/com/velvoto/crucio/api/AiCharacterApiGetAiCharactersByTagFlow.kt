/*
 * Adapts a flow of raw responses into a flow of pages: each collect wraps the given collector in a
 * fresh decoding collector and collects upstream through it.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterPageResponse

/**
 * 将 get_ai_characters_by_tag 的响应流映射为 AiCharacterPageResponse 流
 */
class AiCharacterApiGetAiCharactersByTagFlow(private val upstream: Flow<Response>) : Flow<AiCharacterPageResponse> {
    override suspend fun collect(collector: FlowCollector<AiCharacterPageResponse>) {
        upstream.collect(AiCharacterApiGetAiCharactersByTagCollector(collector))
    }
}
