/*
 * Writes each story emitted after a skin switch into the view model's state.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.AiChatStory

/**
 * Skin 状态收集器
 */
class SkinStateCollector(private val viewModel: AiChatSingleDetailViewModel) : FlowCollector<AiChatStory> {
    /**
     * 收集皮肤切换后的新模型，更新状态（状态为空时保持为空）
     */
    override suspend fun emit(value: AiChatStory) {
        // update reapplies the lambda if state changes meanwhile, so only storyModel is replaced
        // and other fields survive concurrent writes.
        viewModel.state.update { it?.copy(storyModel = value) }
    }
}
