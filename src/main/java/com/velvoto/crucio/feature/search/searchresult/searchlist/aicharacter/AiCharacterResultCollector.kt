/*
 * Turns each AI-character search page response into character–author pairs in page order, then
 * re-emits them downstream with the page cursor and has-more flag. Every value is cast, so any
 * other type throws ClassCastException.
 */
package com.velvoto.crucio.feature.search.searchresult.searchlist.aicharacter

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterComposite
import unnamed.SearchAiCharacterPageResponse
import unnamed.ValueHolder

class AiCharacterResultCollector(
    private val downstream: FlowCollector<Any?>,
    private val fragment: SearchAiCharacterFragment,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val paginationRequest = value as SearchAiCharacterPageResponse
        // Indexed by uuid so each author lookup is a map hit; with duplicate uuids the last wins.
        val users = paginationRequest.users.associateBy { it.uuid }
        val page = paginationRequest.page
        val aiCharacters = paginationRequest.aiCharacters.associateBy { it.uuid }
        // Keep the page order; uuids without a matching character are skipped
        val list = buildList {
            page.list.forEach { uuid ->
                val aiCharacter = aiCharacters[uuid] ?: return@forEach
                // A missing author gives a null user, but the character is still added.
                val user = users[aiCharacter.authorUuid]
                add(AiCharacterComposite(aiCharacter, user))
            }
        }
        val response = ValueHolder(list, page.cursor, page.hasMore)
        downstream.emit(response)
    }
}
