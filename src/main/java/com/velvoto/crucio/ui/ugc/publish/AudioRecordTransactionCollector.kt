/*
 * Receives each transaction list from the audio dialog flow and hands its transactions to the
 * fragment's view model, the same way the AI dialog collector does.
 */
package com.velvoto.crucio.ui.ugc.publish

import kotlinx.coroutines.flow.FlowCollector
import app.model.ugc.TransactionList

internal class AudioRecordTransactionCollector(private val fragment: UgcPublish2Fragment) : FlowCollector<TransactionList> {
    override suspend fun emit(value: TransactionList) {
        updateTransactions(value)
    }

    private fun updateTransactions(value: TransactionList) {
        fragment.viewModel.setTransactions(value.transactions)
    }
}
