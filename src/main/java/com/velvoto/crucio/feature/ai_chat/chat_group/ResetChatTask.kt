/*
 * Asks the API to reset the dialogs of the view model's current bundle, then hands each response's
 * transactions to the view model tagged as coming from the API; request errors go to the view
 * model's error handler.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.UgcTransactionsResponse
import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class ResetChatTask(private val viewModel: AiChatGroupDetailViewModel) {
    suspend fun run() {
        val stateHolder = viewModel.stateHolder


        // flowOn moves only the upstream request onto IO, while catch and collect run in the
        // caller's coroutine context.
        AiChatApi.resetDialogs(stateHolder.bundleUuid)
            .flowOn(Dispatchers.IO)
            .catch { throwable ->
                viewModel.emitError(throwable)
            }
            .collect { response ->
                val transactions = (response as UgcTransactionsResponse).transactions
                val source = "api"
                viewModel.offerTransactions(transactions, source)
            }
    }
}
