/*
 * Inserts one incoming message into the list. The pair's first value is wrapped as a chat, and the
 * second names the dialog it belongs to.
 */
package com.velvoto.crucio.feature.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import listscroll.ListScrollHelper

class InsertChatCollector(private val activity: AiMessageDetailActivity) : FlowCollector<Pair<MessageComposite, String>> {

    override suspend fun emit(value: Pair<MessageComposite, String>) {
        val chat = AiMessageModel.Chat(value.first)
        val dialogUuid = value.second
        // Scrolling waits for the insert job to finish.
        AiMessageDetailActivity.peekAdapter(activity).insertChat(chat, dialogUuid).join()
        ListScrollHelper.scrollToPosition(AiMessageDetailActivity.peekBinding(activity).recyclerView)
    }
}
