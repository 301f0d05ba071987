/*
 * Calls AiApi.getSelfAiCharacters(null, 10), takes list from its single response and appends it to
 * primaryCollection; errors are printed and returned.
 */
package com.velvoto.crucio.ui.profile.detail.self

import ai.AiCharacter
import com.velvoto.crucio.network.api.AiApi
import kotlinx.coroutines.flow.single
import unnamed.AiCharacter

internal suspend fun SelfRepository.loadPrimaryCollection(): Result<List<AiCharacter>?> {
    val result = runCatching {
        AiApi.getSelfAiCharacters(null, 10).single().list
    }
    result.exceptionOrNull()?.printStackTrace()
    result.onSuccess {
        // A null list still counts as success but adds nothing.
        primaryCollection.addAll(it.orEmpty())
    }
    return result
}
