/*
 * Passes each retain result's transactions to the message ViewModel through offerTransactions.
 * Unlike the reset and send collectors, it refreshes no adapter.
 */
package com.velvoto.crucio.ui.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import app.model.ugc.TransactionList as CommandEvent

/**
 * 处理 retainDialog 的结果。
 */
class RetainDialogCollector(private val activity: AiMessageDetailActivity) : FlowCollector<CommandEvent> {
    override suspend fun emit(value: CommandEvent) {
        activity.messageViewModel.offerTransactions(value.transactions)
    }
}
