/*
 * On each emitted string, launches autoRegisterWebsocket in the view model's scope unless the job
 * held in chatJob is still active, and stores the new job there; the string's value is ignored.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class WebSocketAutoRegisterCollector(val activity: AiChatGroupDetailActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val model = activity.viewModel
        val job = model.chatJob
        if (job == null || !job.isActive) {
            model.chatJob = model.viewModelScope.launch {
                model.autoRegisterWebsocket()
            }
        }
    }
}
