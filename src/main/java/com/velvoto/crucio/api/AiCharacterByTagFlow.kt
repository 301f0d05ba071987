package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes each upstream response with AiCharacterApiGetAiCharactersByTagCollector, so its exceptions reach whoever
 * collects this flow.
 */
class AiCharacterByTagFlow(
    @JvmField val source: Flow<okhttp3.Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(AiCharacterApiGetAiCharactersByTagCollector(collector))
    }
}
