/*
 * Collects each emitted chat setting into the view model's state, then runs the optional save
 * callback.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.AiChatSettingResponse

internal class SettingSaveCollector(
    private val viewModel: AiChatSingleDetailViewModel,
    private val onSaved: (() -> Unit)?,
) : FlowCollector<AiChatSettingResponse> {
    override suspend fun emit(value: AiChatSettingResponse) {
        viewModel.state.update {
            // If the state is null, it stays null and the setting is dropped.
            it?.copy(
                setting = value,
            )
        }
        // Runs after the state update, even when the setting was dropped.
        onSaved?.invoke()
    }
}
