/*
 * Callable whose kind selects its behaviour. Kind 0 casts target to AiChatGroupDetailActivity,
 * launches fetchFullData in its view model's scope and returns Unit. Any other kind casts target
 * to AiChatGroupDetailViewModel and returns stateHolder.storyIndex.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ChatGroupDetailAction(val target: Any, val kind: Byte) : () -> Any {
    override fun invoke() = when (kind.toInt()) {
        0 -> {
            val activity: AiChatGroupDetailActivity = target as AiChatGroupDetailActivity
            val model = activity.viewModel
            model.viewModelScope.launch { model.fetchFullData() }
            Unit
        }

        else -> {
            val viewModel: AiChatGroupDetailViewModel = target as AiChatGroupDetailViewModel
            viewModel.stateHolder.storyIndex
        }
    }
}
