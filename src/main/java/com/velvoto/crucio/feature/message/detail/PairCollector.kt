package com.velvoto.crucio.feature.message.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity

// 辅助类：处理循环数据成功
internal class PairCollector(private val activity: MessageDetailActivity) : FlowCollector<Pair<*, *>> {
    override suspend fun emit(value: Pair<*, *>) {
        handlePair(value)
    }

    private suspend fun handlePair(pair: Pair<*, *>) {
        // The false flag is passed with every pair from the loop.
        MessageDetailActivity.renderPair(activity, pair, false)
    }
}
