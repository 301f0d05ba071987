/*
 * Turns each AiChatsResponse into one ordered list of AiChat and passes it downstream. Characters
 * are indexed by id. Ids from pageInfo become pinned chats and come first. Ids from chats follow,
 * with pinned ones removed. Ids with no matching character are dropped.
 */
package com.velvoto.crucio.ui.profile.detail.self

import k8.AiChatsResponse
import l8.AiChat
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacter

internal class SelfRepositoryFetchAiChatsCollector(private val collector: FlowCollector<List<AiChat>>) : FlowCollector<AiChatsResponse> {
    override suspend fun emit(value: AiChatsResponse) {
        // characters
        val aiCharactersMap = mutableMapOf<String, AiCharacter>()
        value.aiCharacters.forEach {
            // If two characters share an id, the later one wins.
            aiCharactersMap[it.id] = it
        }

        // aiChats
        val list = mutableListOf<AiChat>()
        val pinnedIds = mutableSetOf<String>()

        value.pageInfo?.ids?.mapNotNull {
            val character = aiCharactersMap[it]
            if (character != null) {
                // Only ids that resolve to a character are recorded, so the later filter removes
                // just the chats that were actually pinned.
                pinnedIds.add(it)

                AiChat(
                    character,
                    null,
                    null,
                    true
                )
            } else {
                null
            }
        }?.let {
            if (it.isNotEmpty()) {
                list.addAll(it)
            }
        }

        value.chats.let {
            val pagedList = it.ids.mapNotNull { id ->
                val character = aiCharactersMap[id]
                if (character != null) {
                    AiChat(
                        character,
                        null,
                        null
                    )
                } else {
                    null
                }
            }
            if (pinnedIds.isNotEmpty()) {
                // Example: pinned [a] and chats [a, b] give [a pinned, b], so a pinned chat never
                // appears twice.
                pagedList.filter { aiChat -> !pinnedIds.contains(aiChat.character.id) }.let { distinct ->
                    list.addAll(distinct)
                }
            } else {
                list.addAll(pagedList)
            }
        }

        collector.emit(list)
    }
}
