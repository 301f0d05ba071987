/*
 * Loads the AI character for the repository's bundle uuid on Dispatchers.IO and writes each result
 * into state through AiCharacterCollector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.feature.ai_chat.chat_common.repository.AiChatCommonApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun AiChatSingleDetailViewModel.syncAiCharacter() {
    val bundleUuid = repository.bundleUuid
    // Failures are only printed, so state keeps its previous characterModel.
    AiChatCommonApi.fetchAiCharacter(bundleUuid)
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect(AiCharacterCollector(this@syncAiCharacter))
}
