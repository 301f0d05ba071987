/*
 * Joins a page's character ids with character and author records and emits the matches downstream
 * as one list.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiCharacterComposite
import unnamed.InvitePageResult

class AiCharacterLikesFlowCollector(
    private val downstream: FlowCollector<List<AiCharacterComposite>>
) : FlowCollector<InvitePageResult> {

    override suspend fun emit(value: InvitePageResult) {
        // Keyed by uuid; if uuids repeat, the last record wins.
        val characterMap = value.characters.associateBy { it.uuid }
        val userMap = value.users.associateBy { it.uuid }

        val compositeList: List<AiCharacterComposite> = mutableListOf<AiCharacterComposite>().apply {
            // Keeps page order and drops ids missing a character or author; three ids with one
            // unknown author yield two pairs.
            value.page.list.forEach { characterUuid ->
                characterMap[characterUuid]?.let { character ->
                    userMap[character.authorUuid]?.let { author ->
                        add(AiCharacterComposite(character, author))
                    }
                }
            }
        }

        downstream.emit(compositeList)
    }
}
