package com.velvoto.crucio.ui.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import transaction.CommandEvent

/**
 * 处理 retainDialog 的结果。
 */
class RetainDialogCollector(private val activity: AiMessageDetailActivity) : FlowCollector<CommandEvent> {
    override suspend fun emit(value: CommandEvent) {
        // Only updates transactions; the adapter is not refreshed here.
        activity.messageViewModel.updateTransactions(value.transactions)
    }
}
