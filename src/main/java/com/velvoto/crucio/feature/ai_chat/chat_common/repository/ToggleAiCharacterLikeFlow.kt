/*
 * Sends a like or unlike for a character, then emits the character fetched again from the server.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.repository

import com.velvoto.crucio.api.AiCharacterApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AiChatCharacterModel

fun toggleAiCharacterLikeFlow(
    currentLike: Boolean,
    characterUuid: String
): Flow<AiChatCharacterModel> = flow {
    // currentLike is the state before the toggle: true sends unlike, false sends like.
    if (currentLike) {
        AiCharacterApi.unlike(characterUuid).single()
    } else {
        AiCharacterApi.like(characterUuid).single()
    }
    // Stops before the refetch if the collector was cancelled during the toggle request.
    currentCoroutineContext().ensureActive()

    emit(AiChatCommonApi.fetchAiCharacter(characterUuid).single())
}
