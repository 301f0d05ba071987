/*
 * Emits the view model's TTS voice UUID once into the collector it is given, so it can act as a
 * flow source block.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector

internal class TtsVoiceFetchFlow(private val model: AiChatSingleDetailViewModel) {
    suspend operator fun invoke(collector: FlowCollector<String>) {
        collector.emit(model.getTtsVoiceUuid())
    }
}
