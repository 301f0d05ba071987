/*
 * Turns one character list response into a cursor page of pairs, emitted together with the parsed
 * response itself so callers keep its other fields.
 */
package com.velvoto.crucio.network.api

import app.chat.BookUserPair
import app.model.AiCharacterListResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PageComposite
import okhttp3.Response

/**
 * Parses each response into a page of characters, each paired with the first user of the response.
 */
class SelfAiCharactersCollector(
    private val collector: FlowCollector<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parse(value, AiCharacterListResponse::class.java)
        // If two characters share a uuid, the later one in the list wins.
        val characterMap = response.aiCharacters.associateBy { it.uuid }
        // Null when users is empty; every pair then carries a null user.
        val user = response.users.firstOrNull()
        // Pair order follows aiCharacterUuids.list, and uuids with no matching character are
        // dropped: uuids [a, b, c] with characters for a and c give two pairs.
        val pairs = response.aiCharacterUuids.list.mapNotNull { characterMap[it]?.let { character -> BookUserPair(character, user) } }
        collector.emit(PageComposite(pairs, response.aiCharacterUuids.cursor, response.aiCharacterUuids.hasMore) to response)
    }
}
