package com.velvoto.crucio.feature.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import transaction.DialogTransactionList

class ResetDialogsCollector(
    private val activity: AiMessageDetailActivity,
) : FlowCollector<DialogTransactionList> {

    override suspend fun emit(value: DialogTransactionList) {
        onTransactions(value)
    }

    private suspend fun onTransactions(transactions: DialogTransactionList) {
        // Transactions are applied before the send bar is reset, then refreshed, so the bar
        // reflects the cleared dialog list.
        activity.peekViewModel().applyTransactions(
            transactions.transactions
        )
        activity.peekSendBarBinder().reset()
        activity.peekSendBarBinder().refresh()
    }
}
