/*
 * Stops the player only if it holds the failed content, then reports the error.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer

internal suspend fun AiChatGroupDetailViewModel.handlePlayVoiceError(error: Throwable, ttsContentUuid: String) {
        val currentItem = TTSProPlayer.current.value
        // Another item may already be playing, and that item keeps playing.
        if (currentItem?.ttsContentUuid == ttsContentUuid) {
            TTSProPlayer.reset()
        }

        emitError(error)
    }
