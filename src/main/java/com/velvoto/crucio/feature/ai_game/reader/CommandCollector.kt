/*
 * Reacts to each transactions response by running the optional hook, enqueueing background work,
 * refreshing the chat list and then giving the response's transactions to the reader's view model.
 */
package com.velvoto.crucio.feature.ai_game.reader

import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.viewmodel.AppViewModels
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CommonUtils2
import unnamed.UgcTransactionsResponse

class CommandCollector(
    private val function: (suspend () -> Unit)?,
    private val fragment: AiGameReaderFragment
) : FlowCollector<UgcTransactionsResponse> {
    override suspend fun emit(value: UgcTransactionsResponse) {
        // A null hook is skipped; a present hook is awaited before the worker is enqueued.
        function?.invoke()
        CommonUtils2.enqueueWorker(WorkerManager)
        AppViewModels.notifyChatListRefresh()
        fragment.viewModel.offerTransactions(value.transactions)
    }
}
