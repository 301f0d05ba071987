/*
 * Handles the transactions returned after a send. It raises a refresh event, offers the
 * transactions to the view model and resets the send bar, in that order.
 */
package com.velvoto.crucio.feature.ai.detail

import com.velvoto.crucio.base.viewmodel.AiNotifyRefreshEvent
import kotlinx.coroutines.flow.FlowCollector
import app.model.ugc.TransactionList as DialogTransactionList

class SendDialogCollector(
    private val activity: AiMessageDetailActivity,
) : FlowCollector<DialogTransactionList> {

    override suspend fun emit(value: DialogTransactionList) {
        onTransactions(value)
    }

    private suspend fun onTransactions(transactions: DialogTransactionList) {
        // 通知刷新
        AiNotifyRefreshEvent.refresh()

        activity.peekViewModel().offerTransactions(
            transactions.transactions
        )
        // Unlike the reset collector, this one only resets the send bar and does not refresh it.
        activity.peekSendBarBinder().reset()
    }
}
