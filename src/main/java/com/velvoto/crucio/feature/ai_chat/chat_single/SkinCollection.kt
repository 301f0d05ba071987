/*
 * Applies the chosen skin to the current chat story and hands each story the repository returns to
 * SkinStateCollector, which writes it into the view model's state.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Skin collection extension for AiChatSingleDetailViewModel
 * - useSkin: switch skin
 */

internal fun AiChatSingleDetailViewModel.useSkin(skinUuid: String) {
    viewModelScope.launch {
        // flowOn runs awaitStoryUuid and repository.useSkin on IO while collection stays on
        // viewModelScope's dispatcher; catch handles only those upstream failures, not ones thrown
        // while updating state.
        flow { emit(awaitStoryUuid()) }
            .flatMapConcat { storyModel ->
                repository.useSkin(storyModel, skinUuid)
            }
            .flowOn(Dispatchers.IO)
            .catch { exception -> handleError(exception) }
            .collect(SkinStateCollector(this@useSkin))
    }
}
