/*
 * Handles send-message results: each emitted pair goes to updateMessages with true, and then the
 * adapter is refreshed.
 */
package com.velvoto.crucio.ui.message.detail

import unnamed.MessageBean
import kotlinx.coroutines.flow.FlowCollector

class SendMessageResultCollector(private val activity: MessageDetailActivity) : FlowCollector<Pair<Boolean, List<MessageBean>>> {
    override suspend fun emit(value: Pair<Boolean, List<MessageBean>>) {
        activity.updateMessages(value, true)
        activity.adapter.notifyMessagesChanged()
    }
}
