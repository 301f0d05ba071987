/*
 * Receives each token value emitted by a flow and registers it with the global socket manager
 * under a story-scoped AI chat event, dropping tokens for any story the reader no longer shows.
 */
package com.velvoto.crucio.feature.story3.reader.aichat

import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import kotlinx.coroutines.flow.FlowCollector

/**
 * 接收 WebSocket token，故事未切换时交给 GlobalWebSocketManager 注册 AI 聊天通道。
 */
class AiChatReplyCollector(
    private val storyUuid: String,
    private val viewModel: Story3AiChatViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val currentStory = viewModel.readerViewModel.storyUuid
        // A token fetched before the user switched stories would register the wrong story's
        // channel, so it is ignored.
        if (storyUuid != currentStory) {
            return
        }
        GlobalWebSocketManager.instance.register(WebSocket2Event.StoryAiChat(storyUuid), value)
    }
}
