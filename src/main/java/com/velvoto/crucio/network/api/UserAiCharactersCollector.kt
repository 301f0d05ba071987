/*
 * Turns one character list response into a cursor page of pairs, each pairing a character with the
 * one user matching userUuid, emitted together with the parsed response.
 */
package com.velvoto.crucio.network.api

import app.chat.BookUserPair
import app.model.AiCharacterListResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PageComposite
import okhttp3.Response

/**
 * Parses each response into a page of characters, each paired with the user whose uuid is [userUuid].
 */
class UserAiCharactersCollector(
    private val collector: FlowCollector<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>>,
    private val userUuid: String
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parse(value, AiCharacterListResponse::class.java)
        val characterMap = response.aiCharacters.associateBy { it.uuid }
        // Null when no user has userUuid; every pair then carries a null user rather than any
        // other user.
        val user = response.users.firstOrNull { it.uuid == userUuid }
        // Pair order follows aiCharacterUuids.list; uuids with no matching character are dropped,
        // so uuids [a, b] with only a present give one pair.
        val pairs = response.aiCharacterUuids.list.mapNotNull { characterMap[it]?.let { character -> BookUserPair(character, user) } }
        collector.emit(PageComposite(pairs, response.aiCharacterUuids.cursor, response.aiCharacterUuids.hasMore) to response)
    }
}
