/*
 * Flow collector that passes each emitted pair of flag and message list to
 * invokeHandleMessagesResult, with true as the second argument.
 */
package com.velvoto.crucio.ui.message.detail

import androidx.core.util.Pair
import model.MessageItem
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val activity: MessageDetailActivity2) : FlowCollector<Pair<Boolean, List<MessageItem>>> {
    override suspend fun emit(it: Pair<Boolean, List<MessageItem>>) {
        activity.invokeHandleMessagesResult(it, true)
    }
}
