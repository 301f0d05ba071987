/*
 * Applies one pushed transaction to local chat state only when its fromVersion equals the caller's
 * current index, then decodes the delta by its type code and passes the result to the add, update
 * or remove callback. A lower index triggers onSyncRequired instead, and a higher one drops the
 * message as stale. The index moves to toVersion before the delta is checked, so an empty delta or
 * an unknown type still advances the version.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.websocket

import kotlinx.serialization.json.decodeFromJsonElement
import unnamed.AiChatDialogBean
import unnamed.AiChatDialogRemove
import unnamed.AiChatDialogUpdate
import unnamed.JsonHolder
import unnamed.UgcTransactionBean

/**
 * WebSocket 消息分发器
 *
 * 负责解析和分发后端 WebSocket 推送的各类事件消息
 */
object AiChatDetailTransactionHelper {

    /**
     * 处理接收到的 WebSocket 消息
     */
    suspend fun process(
        transaction: UgcTransactionBean,
        getCurrentIndex: () -> Int,
        onIndexUpdated: (Int) -> Unit,
        onSyncRequired: suspend () -> Unit,
        onDialogAdded: suspend (AiChatDialogBean) -> Unit,
        onDialogUpdated: suspend (AiChatDialogBean) -> Unit,
        onDialogRemoved: suspend (Set<String>) -> Unit
    ) {
        val currentIndex = getCurrentIndex()
        // Example: with index 5, fromVersion 4 is stale and ignored, while fromVersion 6 means a
        // gap, so a resync runs and the index is left unchanged.
        if (currentIndex > transaction.fromVersion) {
            return
        } else if (currentIndex < transaction.fromVersion) {
            onSyncRequired()
            return
        }

        onIndexUpdated(transaction.toVersion)

        val delta = transaction.delta
        val type = transaction.type
        if (delta.isNullOrEmpty()) {
            return
        }

        // Decode failures are printed and swallowed, although the index has already moved to
        // toVersion.
        try {
            when (type) {
                200 -> {
                    val item = JsonHolder.json.decodeFromJsonElement<AiChatDialogUpdate>(delta).dialog
                    onDialogAdded(item)
                }

                201 -> {
                    val item = JsonHolder.json.decodeFromJsonElement<AiChatDialogUpdate>(delta).dialog
                    onDialogUpdated(item)
                }

                102 -> {
                    val uuids = JsonHolder.json.decodeFromJsonElement<AiChatDialogRemove>(delta).dialogUuids.toSet()
                    // A removal that lists no uuids calls no callback.
                    if (uuids.isEmpty()) {
                        return
                    }
                    onDialogRemoved(uuids)
                }

                else -> {
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
