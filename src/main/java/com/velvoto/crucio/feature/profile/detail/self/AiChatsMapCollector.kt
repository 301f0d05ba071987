/*
 * Turns each chat list response into one ordered chat item list by looking up page ids among the
 * response's characters by uuid. Top-page entries come first, built with their last constructor
 * flag set to true, followed by regular page entries that are not already in the top list.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.FlowCollector
import aichat.AiChatListResponse
import aichatitem.AiChatItem

class AiChatsMapCollector(private val collector: FlowCollector<List<AiChatItem>>) : FlowCollector<AiChatListResponse> {
    override suspend fun emit(value: AiChatListResponse) {
        val characterMap = value.characters().associateBy { it.uuid() }
        val topCharacterIds = value.topPage()?.list()
        val topCharacterIdSet = mutableSetOf<String>()

        val aiChatItems = mutableListOf<AiChatItem>()
        // Ids with no matching character are dropped, so the set records only the top ids that
        // produced an item.
        val topAiChatItems = topCharacterIds?.mapNotNull { id ->
            characterMap[id]?.also {
                topCharacterIdSet.add(id)
            }?.let {
                AiChatItem(it, null, null, true)
            }
        }
        if (!topAiChatItems.isNullOrEmpty()) {
            aiChatItems.addAll(topAiChatItems)
        }

        // Top items come first; the remaining items skip those already listed as top
        val otherAiCharacters = value.page().list()
            .mapNotNull {
                characterMap[it]?.let { character ->
                    AiChatItem(character, null, null)
                }
            }
            .also {
                // For example, top [a] and page [a, b] give [a (flagged), b]; duplicates within
                // the page list itself are kept.
                if (topCharacterIdSet.isNotEmpty()) {
                    aiChatItems.addAll(it.filter { chatItem -> chatItem.character.uuid() !in topCharacterIdSet })
                } else {
                    aiChatItems.addAll(it)
                }
            }

        collector.emit(aiChatItems)
    }
}
