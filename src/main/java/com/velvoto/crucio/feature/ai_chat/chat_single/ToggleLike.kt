/*
 * Applies a like toggle optimistically: it emits the changed character on likeEvents, sends the
 * request, and on failure reports the error and emits the original character again.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.feature.ai_chat.chat_common.repository.AiChatCommonApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import unnamed.AiCharacterBean

internal suspend fun AiChatSingleDetailViewModel.toggleLike(character: AiCharacterBean, isCurrentlyLiked: Boolean) {
    // For example, likeCount 10 gives 9 when isCurrentlyLiked is true and 11 when it is false.
    val updatedLikeCount = character.likeCount + if (isCurrentlyLiked) -1 else 1
    likeEvents.emit(character.copy(isLiked = !isCurrentlyLiked, likeCount = updatedLikeCount))
    // Taken from the passed character, where a null isLiked counts as false.
    val targetLikeState = character.isLiked == true
    AiChatCommonApi.toggleAiCharacterLike(repository.bundleUuid, targetLikeState)
        .flowOn(Dispatchers.IO)
        .catch { error ->
            handleError(error)
            // Emits the character as it was before the toggle, so listeners undo the optimistic
            // change.
            likeEvents.emit(character)
        }
        .collect(LikeStateCollector(this))
}
