/*
 * Writes each emitted CharacterInfo into the view model's state as its storyInfo field.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.model.CharacterInfo

class StoryInfoCollector(private val model: AiChatDetailViewModel) : FlowCollector<CharacterInfo> {
    override suspend fun emit(value: CharacterInfo) {
        updateStoryInfo(value)
    }

    private suspend fun updateStoryInfo(storyInfo: CharacterInfo) {
        // If the state is null, the update keeps it null and this CharacterInfo is not stored.
        model.mutableState.update { it?.copy(storyInfo = storyInfo) }
    }
}
