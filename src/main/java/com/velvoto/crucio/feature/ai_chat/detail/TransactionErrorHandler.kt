/*
 * Passes a TransactionResult to the view model's handleTransactionItem and does no other work.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import unnamed.TransactionResult

internal class TransactionErrorHandler(private val model: AiChatDetailViewModel) {
    suspend operator fun invoke(result: TransactionResult) {
        model.handleTransactionItem(result)
    }
}
