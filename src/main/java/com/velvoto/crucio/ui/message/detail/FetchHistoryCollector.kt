/*
 * Hands each emitted pair of a flag and a message list to the adapter, casting the untyped value
 * first.
 */
package com.velvoto.crucio.ui.message.detail

import unnamed.MessageBean
import kotlinx.coroutines.flow.FlowCollector

class FetchHistoryCollector(private val activity: MessageDetailActivity) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val pair = value as Pair<Boolean, List<MessageBean>>
        activity.adapter.setData(pair.first, pair.second)
    }
}
