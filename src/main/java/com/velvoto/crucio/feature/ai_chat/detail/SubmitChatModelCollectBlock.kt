/*
 * Emits the view model's chat model name into the given collector as a single value.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector

class SubmitChatModelCollectBlock(
    private val viewModel: AiChatDetailViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<String>) {
        // The name is loaded again on every invoke.
        val model: String = viewModel.loadChatModelName()
        collector.emit(model)
    }
}
