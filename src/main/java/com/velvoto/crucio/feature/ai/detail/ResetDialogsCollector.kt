/*
 * Handles the transactions returned after a reset: they are offered to the view model, and then
 * the send bar is reset and refreshed.
 */
package com.velvoto.crucio.feature.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import app.model.ugc.TransactionList as DialogTransactionList

class ResetDialogsCollector(
    private val activity: AiMessageDetailActivity,
) : FlowCollector<DialogTransactionList> {

    override suspend fun emit(value: DialogTransactionList) {
        onTransactions(value)
    }

    private suspend fun onTransactions(transactions: DialogTransactionList) {
        activity.peekViewModel().offerTransactions(
            transactions.transactions
        )
        // The send bar is reset before it is refreshed, and both happen only after the
        // transactions are offered.
        activity.peekSendBarBinder().reset()
        activity.peekSendBarBinder().refresh()
    }
}
