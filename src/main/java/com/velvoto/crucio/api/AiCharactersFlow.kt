/*
 * Adapts a flow of raw HTTP responses into a flow of SearchAiCharacterPageResponse by collecting
 * the source through a DataResponseCollector4 that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.SearchAiCharacterPageResponse

class AiCharactersFlow(private val source: Flow<Response>) : Flow<SearchAiCharacterPageResponse> {
    override suspend fun collect(collector: FlowCollector<SearchAiCharacterPageResponse>) {
        source.collect(DataResponseCollector4(collector))
    }
}
