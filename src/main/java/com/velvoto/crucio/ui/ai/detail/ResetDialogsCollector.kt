/*
 * Applies each reset result by updating the message ViewModel's transactions. It then refreshes
 * both the adapter's list and its footer.
 */
package com.velvoto.crucio.ui.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import transaction.CommandEvent

/**
 * 处理 resetDialogs 的结果。
 */
class ResetDialogsCollector(private val activity: AiMessageDetailActivity) : FlowCollector<CommandEvent> {
    override suspend fun emit(value: CommandEvent) {
        activity.messageViewModel.updateTransactions(value.transactions)

        activity.adapter.refresh()
        activity.adapter.refreshFooter()
    }
}
