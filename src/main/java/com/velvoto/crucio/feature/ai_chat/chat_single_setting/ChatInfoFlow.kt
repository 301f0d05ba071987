/*
 * Backs the view model's chatInfo: a cold Flow of non-null detail states that subscribes to
 * upstream again on each collect.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState

// Maps each upstream value through the wrapping collector.
class ChatInfoFlow(
    val upstream: Flow<AiChatSingleDetailState>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The output is whatever SettingNameMapper emits.
        upstream.collect(SettingNameMapper(collector))
    }
}
