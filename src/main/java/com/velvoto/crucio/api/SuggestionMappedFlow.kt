package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.SearchSuggestionResponse

class SuggestionMappedFlow(private val source: Flow<Response>) : Flow<SearchSuggestionResponse> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<SearchSuggestionResponse>) {
        // Every upstream value passes through SearchSuggestionCollector, which emits only the
        // decoded SearchSuggestionResponse, before it reaches the collector.
        source.collect(SearchSuggestionCollector(collector as FlowCollector<Any>))
    }
}
