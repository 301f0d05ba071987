/*
 * Receives each response emitted by resetChatAction's reset flow and passes its transactions to
 * the view model to apply.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcTransactionsResponse

/**
 * Applies transactions returned after a reset request.
 */
class ResetChatCollector(
    private val viewModel: AiChatSingleDetailViewModel
) : FlowCollector<UgcTransactionsResponse> {
    override suspend fun emit(value: UgcTransactionsResponse) {
        // Runs once per emitted response, so several responses apply their transactions in the
        // order the flow emits them.
        viewModel.applyTransactions(value.transactions)
    }
}
