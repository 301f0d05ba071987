/*
 * Opens share selection for one chat item when invoked; the text argument is unused and the screen
 * state is read before launching.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.AiChatItemModel

class ShareSelectionCallback(
    val activity: AiChatSingleDetailActivity,
    val chat: AiChatItemModel.Chat
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        val uiScreenState = activity.viewModel2.screenState.value
        // Runs in the activity's lifecycle scope, so the delayed show is cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch {
            showShareSelection(uiScreenState = uiScreenState, activity = activity, chat = chat)
        }
    }
}
