/*
 * Turns each upstream page result into character-and-author pairs plus a more-pages flag and
 * forwards it downstream, keeping the order of the page's uuid list.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterComposite
import unnamed.InvitePageResult

class AiCharactersCollector(
    private val downstream: FlowCollector<Pair<List<AiCharacterComposite>, Boolean>>,
) : FlowCollector<InvitePageResult> {
    override suspend fun emit(value: InvitePageResult) {
        val charactersByUuid = value.aiCharacters.associateBy { it.uuid }
        val usersByUuid = value.users.associateBy { it.uuid }
        // A uuid is dropped if its character or that character's author is missing, so uuids [a,
        // b] with b's author absent yield only a's pair.
        val realData = value.page.uuids
            .mapNotNull { uuid ->
                val character = charactersByUuid[uuid] ?: return@mapNotNull null
                val author = usersByUuid[character.authorUuid] ?: return@mapNotNull null
                AiCharacterComposite(character = character, author = author)
            }
        // A null hasMore is sent as false.
        downstream.emit(realData to (value.hasMore ?: false))
    }
}
