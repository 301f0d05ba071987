/*
 * Receives the character fetched after a TTS voice update, resets messageState to false and
 * applies the fetched data through applyFetchResult.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterResponse as AiCharacterDetail

class TtsVoiceCollector(
    private val viewModel: AiCharacterUgcViewModel
) : FlowCollector<AiCharacterDetail> {
    override suspend fun emit(value: AiCharacterDetail) {
        viewModel.messageState.value = false
        viewModel.applyFetchResult(value)
    }
}
