/*
 * Forwards each chat detail state downstream as its setting's userDesc value, emitting null when
 * the state has no setting.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatSingleDetailState

class SecondaryNameMapper(@JvmField val downstream: FlowCollector<String?>) : FlowCollector<AiChatSingleDetailState> {
    override suspend fun emit(value: AiChatSingleDetailState) {
        downstream.emit(value.setting?.userDesc)
    }
}
