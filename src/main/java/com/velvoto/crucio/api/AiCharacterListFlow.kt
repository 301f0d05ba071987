/*
 * Adapts a flow of raw HTTP responses into a flow of SearchAiCharacterPageResponse by handing each
 * response to a SearchResponseCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchAiCharacterPageResponse
import okhttp3.Response
import com.velvoto.crucio.api.SearchResponseCollector

class AiCharacterListFlow(private val source: Flow<Response>) : Flow<SearchAiCharacterPageResponse> {
    override suspend fun collect(collector: FlowCollector<SearchAiCharacterPageResponse>) {
        source.collect(SearchResponseCollector(collector))
    }
}
