/*
 * Passes each TransactionResult to the view model's handleTransactionResult and suspends until
 * that call returns.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import unnamed.TransactionResult

internal class TransactionResultHandler(private val model: AiChatDetailViewModel) {
    suspend operator fun invoke(result: TransactionResult) {
        model.handleTransactionResult(result)
    }
}
