/*
 * Turns an AI-character module response into feed entries in page.list order. Each listed uuid
 * goes to its module item, then to an AI character, then to that character's author, using maps
 * built from the response's own lists.
 */
package com.velvoto.crucio.feature.index2.source

import unnamed.FeedItem4 as ContentState
import unnamed.IndexModuleItemResponse
import unnamed.LoadedItem

/**
 * 加载 AI 角色模块数据
 */
internal suspend fun loadAiCharacterItems(response: IndexModuleItemResponse): List<LoadedItem> {
    // associateBy keeps the last entry when uuids repeat. A listed uuid with no matching item is
    // dropped.
    val itemMap = response.items.associateBy { it.uuid }
    val aiCharacterMap = response.aiCharacters.associateBy { it.uuid }
    val userMap = response.users.associateBy { it.uuid }
    return response.page.list.mapNotNull { uuid ->
        val moduleItem = itemMap[uuid] ?: return@mapNotNull null
        val targetAiCharacterUuid = moduleItem.targetUuid
        // Only items of type "ai_character" with a non-empty target look up a character. Any other
        // type yields null here.
        val aiCharacter = if (moduleItem.type == "ai_character" && !targetAiCharacterUuid.isNullOrEmpty()) {
            aiCharacterMap[targetAiCharacterUuid]
        } else {
            null
        }

        // A wrong type, an empty target or an unknown character uuid all drop the entry.
        if (targetAiCharacterUuid.isNullOrEmpty() || aiCharacter == null) {
            return@mapNotNull null
        }

        // A missing author stays null rather than dropping the card.
        val author = userMap[aiCharacter.authorUuid]

        LoadedItem(
            itemUuid = uuid,
            model = ContentState.AiCharacterModel(
                aiCharacter = aiCharacter,
                author = author
            )
        )
    }
}
