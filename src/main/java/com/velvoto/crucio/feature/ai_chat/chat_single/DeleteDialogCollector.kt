/*
 * Applies each received transactions response to the view model, then runs the optional success
 * callback.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcTransactionsResponse

class DeleteDialogCollector(
    private val viewModel: AiChatSingleDetailViewModel,
    private val successCallback: (() -> Unit)?
) : FlowCollector<UgcTransactionsResponse> {
    override suspend fun emit(value: UgcTransactionsResponse) {
        viewModel.applyTransactions(value.transactions)
        // Runs only after applyTransactions returns; a null callback is skipped.
        successCallback?.invoke()
    }
}
