/*
 * Emits each upstream response parsed whole as a pinned-characters response, leaving the uuid list
 * unresolved, where ChatAiCharactersFlow turns that same type into a character page.
 */
package com.velvoto.crucio.network.api

import app.model.PinnedCharactersResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class ChatThreadsFlow(private val upstream: Flow<Response>) : Flow<PinnedCharactersResponse> {
    override suspend fun collect(collector: FlowCollector<PinnedCharactersResponse>) {
        upstream.collect {
            collector.emit(ResponseParser.parse(it, PinnedCharactersResponse::class.java))
        }
    }

}
