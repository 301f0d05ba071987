package com.velvoto.crucio.feature.ugc_aiif.character

import com.velvoto.crucio.api.AugcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.ContentActionState

/**
 * Loads the story's characters into the repository: CharactersCollector emits the sorted
 * characters paired with the story status. The current character is the one the screen was
 * opened for (bundle_character_uuid), else the one already current, else the first; the status
 * becomes [AugcCharacterManagerRepository.state].
 */
suspend fun AugcCharacterManagerRepository.fetchCharacters(): Flow<Unit> {
    // The flow is declared as CharacterBean, but its collector emits a Pair; read it untyped.
    @Suppress("UNCHECKED_CAST")
    val flow = AugcApi.characters(storyUuid) as Flow<Any?>
    return flow.map { value ->
        @Suppress("UNCHECKED_CAST")
        val (items, status) = value as Pair<List<ContentActionState>, String>
        characters = items
        state = status
        val selectedUuid = characterUuid ?: currentCharacter?.characterUuid
        currentCharacter = items.firstOrNull { it.characterUuid == selectedUuid } ?: items.firstOrNull()
        hasLoaded = true
    }
}
