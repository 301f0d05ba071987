/*
 * Passes each string collected from a flow to the activity view model's autoRegisterWebsocket, one
 * call per emitted value.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector

class AutoRegisterWebsocketCollector(
    val activity: AiChatSingleDetailActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // 仅在没有正在运行的注册任务时启动新的注册
        activity.viewModel2.autoRegisterWebsocket(value)
    }
}
