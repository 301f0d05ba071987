/*
 * When invoked, runs the view model's processTransactions and suspends until it finishes.
 */
package com.velvoto.crucio.feature.ai_chat.detail

internal class TransactionsProcessRunner(private val model: AiChatDetailViewModel) {
    suspend operator fun invoke() {
        model.processTransactions()
    }
}
