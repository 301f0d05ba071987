/*
 * Turns each HTTP response into a page of BookUserPair items, paired with the full decoded
 * AiCharacterListResponse. Characters and users arrive as separate arrays. They are indexed by
 * uuid and joined in aiCharacterUuids order, and each character is matched to the user whose uuid
 * equals its authorUuid.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PageComposite
import okhttp3.Response
import app.model.AiCharacterListResponse
import app.chat.BookUserPair
import app.network2.ResponseParser

class SelfAiCharacterLikesFlow(private val upstream: Flow<Response>) : Flow<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>> {
    override suspend fun collect(collector: FlowCollector<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>>) {
        upstream.collect(LikesCollector(collector))
    }

    private class LikesCollector(private val collector: FlowCollector<Pair<PageComposite<List<BookUserPair>>, AiCharacterListResponse>>) :
        FlowCollector<Response> {
        override suspend fun emit(response: Response) {
            val result = ResponseParser.parse(response, AiCharacterListResponse::class.java)
            // When uuids repeat, associateBy keeps the last entry.
            val characterMap = result.aiCharacters.associateBy { it.uuid }
            val userMap = result.users.associateBy { it.uuid }
            // Characters whose author is missing are skipped
            val characters = result.aiCharacterUuids.list.mapNotNull {
                val characterInfo = characterMap[it]
                if (characterInfo != null) {
                    val user = userMap[characterInfo.authorUuid] ?: return@mapNotNull null
                    BookUserPair(characterInfo, user)
                } else {
                    null
                }
            }
            // The raw result is sent as the second half of the Pair so collectors can read fields
            // beyond the joined page. Cursor and hasMore pass through unchanged.
            collector.emit(PageComposite(characters, result.aiCharacterUuids.cursor, result.aiCharacterUuids.hasMore) to result)
        }
    }
}
