/*
 * Routes one websocket transaction to caller-supplied callbacks, gated by a tracked index passed
 * in on each call. A transaction whose index matches reports its progress, then has its JSON
 * payload decoded into a message type chosen by its code and handed to the matching callback. Any
 * other index either drops the transaction or calls onPending.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.websocket

import unnamed.JsonConfig
import unnamed.WebSocketTransaction
import unnamed.WritingItem
import unnamed.WritingItemListMessage
import unnamed.WritingListMessage
import unnamed.WritingResultMessage
import unnamed.WritingUpdateMessage
import kotlinx.coroutines.CancellationException

object UgcWritingTransactionHelper {
    suspend fun process(
        sourceIndex: Int,
        transaction: WebSocketTransaction,
        onProgress: (Int) -> Unit,
        onPending: suspend () -> Unit,
        onList100: suspend (List<WritingItem>) -> Unit,
        onList101: suspend (List<WritingItem>) -> Unit,
        onList103: suspend (List<WritingItem>) -> Unit,
        onUpdate102: suspend (WritingUpdateMessage) -> Unit,
        onResult200: suspend (WritingResultMessage) -> Unit,
        onResult201: suspend (WritingResultMessage) -> Unit,
    ) {
        // Transactions behind the tracked index are stale and ignored
        if (sourceIndex > transaction.index) {
            return
        }

        // Transaction is ahead of the tracked index: hand over to the caller without consuming it
        if (sourceIndex < transaction.index) {
            onPending()
            return
        }

        // Progress is reported before the payload checks, so a matching transaction with a null or
        // empty payload still updates progress.
        onProgress(transaction.progress)

        val payload = transaction.payload ?: return
        if (payload.isEmpty()) {
            return
        }

        try {
            // Codes 100, 101 and 103 pass only the items list, while 102, 200 and 201 pass the
            // whole decoded message. Any other code is skipped.
            when (transaction.code) {
                100 -> onList100(JsonConfig.json.decodeFromJsonElement(WritingListMessage.serializer(), payload).items)
                101 -> onList101(JsonConfig.json.decodeFromJsonElement(WritingListMessage.serializer(), payload).items)
                102 -> onUpdate102(JsonConfig.json.decodeFromJsonElement(WritingUpdateMessage.serializer(), payload))
                103 -> onList103(JsonConfig.json.decodeFromJsonElement(WritingItemListMessage.serializer(), payload).items)
                200 -> onResult200(JsonConfig.json.decodeFromJsonElement(WritingResultMessage.serializer(), payload))
                201 -> onResult201(JsonConfig.json.decodeFromJsonElement(WritingResultMessage.serializer(), payload))
            }
        } catch (e: CancellationException) {
            // Callbacks run inside this try, so without this rethrow the catch below would swallow
            // cancellation.
            throw e
        } catch (e: Exception) {
            // Failures while decoding or handling a message are ignored; cancellation is passed on
        }
    }
}
