/*
 * Reads the TTS voice string from the state's story card, but only when a CharacterBean is given.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import unnamed.AiChatDetailState
import unnamed.CharacterBean

internal class TtsWebSocketMessageExtractor {
    suspend operator fun invoke(state: AiChatDetailState, characterBean: CharacterBean?): String? {
        // Only whether the bean is present matters; its contents are never read.
        characterBean ?: return null
        // The result is null when storyInfo or its cardItem is missing.
        return state.storyInfo?.cardItem?.ttsVoice
    }
}
