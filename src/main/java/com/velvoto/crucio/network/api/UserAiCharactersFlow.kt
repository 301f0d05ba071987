/*
 * Lazily maps a response flow to character pages; each collect passes userUuid into a fresh
 * UserAiCharactersCollector, so every response in that collection is paired against the same user.
 */
package com.velvoto.crucio.network.api

import app.chat.BookUserPair
import app.model.AiCharacterListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PageComposite
import okhttp3.Response

class UserAiCharactersFlow(
    private val flow: Flow<Response>,
    private val userUuid: String
) : Flow<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>> {
    override suspend fun collect(collector: FlowCollector<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>>) {
        flow.collect(UserAiCharactersCollector(collector, userUuid))
    }
}
