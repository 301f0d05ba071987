/*
 * Casts each upstream value to a page, joins its ordered ids to AI characters and characters by
 * uuid, and emits the list paired with a has-more flag.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterLike
import unnamed.AiCharacterPage

class FetchAiCharactersFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect { value ->
            val page = value as AiCharacterPage
            val aiCharactersById = page.aiCharacters.associateBy { it.uuid }
            val charactersByUuid = page.characters.associateBy { it.uuid }
            // Ids lacking an AI character or its character are dropped, so the list can be shorter
            // than the ordered ids.
            val list = page.ordered.ids.mapNotNull { uuid ->
                val ai = aiCharactersById[uuid] ?: return@mapNotNull null
                val character = charactersByUuid[ai.characterUuid] ?: return@mapNotNull null
                AiCharacterLike(ai, character)
            }
            collector.emit(Pair(list, page.hasMore ?: false))
        }
    }
}
