package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.flow

/**
 * Emits the story uuid loaded by the view model.
 */
internal fun AiChatSingleDetailViewModel.sendRichTextSource() = flow {
    // Suspends until the story uuid is available, then emits it exactly once.
    emit(awaitStoryUuid())
}
