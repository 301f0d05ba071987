/*
 * Works like loadPrimaryCollection but calls getSelfAiCharacterLikes(null, 10) and appends to
 * secondaryCollection; a null list succeeds without adding anything.
 */
package com.velvoto.crucio.ui.profile.detail.self

import ai.AiCharacter
import com.velvoto.crucio.network.api.AiApi
import kotlinx.coroutines.flow.single
import unnamed.AiCharacter

internal suspend fun SelfRepository.loadSecondaryCollection(): Result<List<AiCharacter>?> {
    val result = runCatching {
        AiApi.getSelfAiCharacterLikes(null, 10).single().list
    }
    result.exceptionOrNull()?.printStackTrace()
    result.onSuccess {
        secondaryCollection.addAll(it.orEmpty())
    }
    return result
}
