/*
 * Passes each received transaction list straight to the activity's view model through
 * offerTransactions, without touching the send bar or the list position.
 */
package com.velvoto.crucio.feature.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import app.model.ugc.TransactionList as DialogTransactionList

class RetainDialogCollector(
    private val activity: AiMessageDetailActivity,
) : FlowCollector<DialogTransactionList> {

    override suspend fun emit(value: DialogTransactionList) {
        onTransactions(value)
    }

    private suspend fun onTransactions(transactions: DialogTransactionList) {
        activity.peekViewModel().offerTransactions(
            transactions.transactions
        )
    }
}
