/*
 * Receives each transaction list that the AI dialog flow emits and pushes its transactions into
 * the fragment's view model.
 */
package com.velvoto.crucio.ui.ugc.publish

import kotlinx.coroutines.flow.FlowCollector
import app.model.ugc.TransactionList

internal class AigcTransactionCollector(private val fragment: UgcPublish2Fragment) : FlowCollector<TransactionList> {
    override suspend fun emit(value: TransactionList) {
        updateTransactions(value)
    }

    private fun updateTransactions(value: TransactionList) {
        fragment.viewModel.setTransactions(value.transactions)
    }
}
