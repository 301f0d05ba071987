/*
 * Fetches an AI character bundle, picks its matching character and stores it in the repository
 * only on success.
 */
package com.velvoto.crucio.ui.role.detail

import com.velvoto.crucio.api.AiCharacterApi
import unnamed.AiCharacter
import kotlinx.coroutines.flow.single

suspend fun fetchAiCharacter(repository: RoleDetailRepository, aiCharacterUuid: String): Result<AiCharacter?> {
    return runCatching {
        val bundle = AiCharacterApi.getAiCharacter(aiCharacterUuid).single()
        // Yields null when no listed character's uuid equals characterUuid, and that null is still
        // stored.
        bundle.characters.find { it.uuid == bundle.characterUuid }
    }.onFailure {
        it.printStackTrace()
    }.onSuccess { aiCharacter ->
        repository.setAiCharacter(aiCharacter)
    }
}
