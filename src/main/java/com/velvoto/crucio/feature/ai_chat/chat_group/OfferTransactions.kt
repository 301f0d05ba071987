/*
 * Launches one coroutine in the receiver scope that sends each transaction, in list order, to the
 * view model's close channel; an empty list sends nothing.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.UgcTransactionBean

private fun CoroutineScope.offerTransactions(
        model: AiChatGroupDetailViewModel,
        list: List<UgcTransactionBean>,
        source: String,
    ) {
        launch {
            list.forEach { transaction ->
                model.closeChannel.send(transaction)
            }
        }
    }
