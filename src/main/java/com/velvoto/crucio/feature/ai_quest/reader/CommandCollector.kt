/*
 * Collects chat transaction responses from a flow and passes each one to the reader fragment's
 * view model.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector

import unnamed.ChatTransactionsResponse

internal class CommandCollector(
    private val callback: (suspend () -> Unit)?,
    private val fragment: ZalreViaReaderFragment
) : FlowCollector<ChatTransactionsResponse> {
    override suspend fun emit(value: ChatTransactionsResponse) {
        fragment.handleCommand(value, callback)
    }
}

private suspend fun ZalreViaReaderFragment.handleCommand(
    value: ChatTransactionsResponse,
    callback: (suspend () -> Unit)?
) {
    // The callback, when given, runs and finishes before the transactions are offered.
    callback?.invoke()
    viewModel.offerTransactions(value.transactions)
}
