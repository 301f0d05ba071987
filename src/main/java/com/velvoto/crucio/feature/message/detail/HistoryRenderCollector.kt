/*
 * Forwards each emitted pair from a history flow to the activity's adapter, passing the Boolean
 * first and the message list second.
 */
package com.velvoto.crucio.feature.message.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MessageItem
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity

class HistoryRenderCollector(private val activity: MessageDetailActivity) : FlowCollector<Pair<Boolean, List<MessageItem>>> {
    override suspend fun emit(value: Pair<Boolean, List<MessageItem>>) {
        activity.adapter.submitHistory(value.first, value.second)
    }
}
