/*
 * Each Unit emitted here runs one refresh: it takes the uuid of the last loaded message, collects
 * the repository's loopData flow for it on the IO dispatcher, and hands every result to
 * PairCollector.
 */
package com.velvoto.crucio.feature.message.detail

import com.velvoto.crucio.base.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity

// 辅助类：处理 Flow
internal class LoopDataCollector(private val activity: MessageDetailActivity) : FlowCollector<Unit> {
    /**
     * Suspends until the whole loopData flow has been collected, so the upstream emitter waits for
     * each refresh to finish.
     */
    override suspend fun emit(value: Unit) {
        loadMessages(value)
    }

    private suspend fun loadMessages(unit: Unit) {
        // Null when no messages are loaded yet, which sends an empty uuid to loopData.
        val lastMessage = MessageDetailActivity.messagesOf(activity).messages.lastOrNull()

        MessageDetailActivity.repositoryOf(activity).loopData(lastMessage?.uuid ?: "")
            .flowOn(Dispatchers.IO)
            .catchApiError()
            .collect(PairCollector(activity))
    }
}
