/*
 * Lazily maps a response flow to character pages paired with their parsed response; each collect
 * wraps the given collector in a fresh SelfAiCharactersCollector, and any parse exception
 * propagates out of collect.
 */
package com.velvoto.crucio.network.api

import app.chat.BookUserPair
import app.model.AiCharacterListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PageComposite
import okhttp3.Response

class SelfAiCharactersFlow(
    private val flow: Flow<Response>
) : Flow<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>> {
    override suspend fun collect(collector: FlowCollector<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>>) {
        flow.collect(SelfAiCharactersCollector(collector))
    }
}
