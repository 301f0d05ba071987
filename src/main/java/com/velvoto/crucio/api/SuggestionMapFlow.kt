/*
 * Exposes upstream HTTP responses as SuggestionResponse values via SuggestionMapCollector; any
 * decoding error it throws ends the collection.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

import unnamed.SuggestionResponse

class SuggestionMapFlow(
    private val flow: Flow<Response>,
) : Flow<SuggestionResponse> {
    override suspend fun collect(collector: FlowCollector<SuggestionResponse>) {
        flow.collect(SuggestionMapCollector(collector))
    }
}
