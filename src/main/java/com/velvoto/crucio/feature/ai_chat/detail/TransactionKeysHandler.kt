/*
 * Passes a set of string keys unchanged to the view model's handleTransactionKeys.
 */
package com.velvoto.crucio.feature.ai_chat.detail

internal class TransactionKeysHandler(private val model: AiChatDetailViewModel) {
    suspend operator fun invoke(keys: Set<String>) {
        model.handleTransactionKeys(keys)
    }
}
