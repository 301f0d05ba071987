/*
 * Forwards each pair from the loop data flow to the activity's handleMessages with false, casting
 * it to a pair of Boolean and UserReference list.
 */
package com.velvoto.crucio.feature.message.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity
import app.feed.UserReference

// 辅助类：处理循环数据成功
internal class PairCollector(private val activity: MessageDetailActivity) : FlowCollector<Pair<*, *>> {
    override suspend fun emit(value: Pair<*, *>) {
        handlePair(value)
    }

    private suspend fun handlePair(pair: Pair<*, *>) {
        @Suppress("UNCHECKED_CAST")
        activity.handleMessages(pair as Pair<Boolean, List<UserReference>>, false)
    }
}
