/*
 * Handles polled message data: each emitted pair goes to updateMessages with false, and the
 * adapter is not notified.
 */
package com.velvoto.crucio.ui.message.detail

import unnamed.MessageBean
import kotlinx.coroutines.flow.FlowCollector

class StartLoopDataCollector(private val activity: MessageDetailActivity) : FlowCollector<Pair<Boolean, List<MessageBean>>> {
    override suspend fun emit(value: Pair<Boolean, List<MessageBean>>) {
        activity.updateMessages(value, false)
    }
}
