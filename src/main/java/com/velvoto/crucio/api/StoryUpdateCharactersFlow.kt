package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcTransactionsResponse

/**
 * Wraps each upstream response through StoryUpdateResponseCollector, so parsing happens lazily
 * per collection; the caller gets the story's UgcTransactionsResponse.
 */
class StoryUpdateCharactersFlow(
    private val upstream: Flow<Response>
) : Flow<UgcTransactionsResponse> {
    override suspend fun collect(collector: FlowCollector<UgcTransactionsResponse>) {
        upstream.collect(StoryUpdateResponseCollector(collector))
    }
}
