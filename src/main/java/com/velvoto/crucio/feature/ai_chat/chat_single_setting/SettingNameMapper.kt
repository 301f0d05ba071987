/*
 * Adapts a detail-state collector into a name collector: each emitted state forwards its setting's
 * userName, or null when the setting is null.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState as AiChatSingleSettingState

class SettingNameMapper(private val collector: FlowCollector<String?>) : FlowCollector<AiChatSingleSettingState> {
    override suspend fun emit(value: AiChatSingleSettingState) {
        return collector.emit(value.setting?.userName)
    }
}
