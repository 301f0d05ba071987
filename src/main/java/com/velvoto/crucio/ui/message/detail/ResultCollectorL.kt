/*
 * Flow collector that passes each emitted pair to invokeHandleMessagesResult with true, then
 * refreshes the activity's send bar component.
 */
package com.velvoto.crucio.ui.message.detail

import androidx.core.util.Pair
import model.MessageItem
import kotlinx.coroutines.flow.FlowCollector

class ResultCollectorL(private val activity: MessageDetailActivity2) : FlowCollector<Pair<Boolean, List<MessageItem>>> {
    override suspend fun emit(it: Pair<Boolean, List<MessageItem>>) {
        activity.invokeHandleMessagesResult(it, true)

        // The refresh happens after the result is handled, once for each emitted value.
        activity.invokeSendbarComponent().refresh()
    }
}
