/*
 * Adapts a flow of raw OkHttp responses into SearchAiCharacterPageResponse values by collecting
 * the source through AiCharacterLikesResponseCollector, which feeds the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchAiCharacterPageResponse
import okhttp3.Response

class AiCharacterLikesFlow(private val source: Flow<Response>) : Flow<SearchAiCharacterPageResponse> {
    override suspend fun collect(collector: FlowCollector<SearchAiCharacterPageResponse>) {
        source.collect(AiCharacterLikesResponseCollector(collector))
    }
}
