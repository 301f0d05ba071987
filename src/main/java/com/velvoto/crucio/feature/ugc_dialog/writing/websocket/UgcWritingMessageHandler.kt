/*
 * Applies one versioned transaction from the writing session to local state by comparing the
 * caller's current version with the transaction's starting version. Only a transaction starting
 * exactly at the current version is applied. A gap triggers a full resync, and a transaction
 * starting below the current version is dropped. For an applied transaction, the new version is
 * reported first, then the delta is decoded by its type code and passed to the matching callback.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.websocket

import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingCallback
import kotlinx.serialization.json.decodeFromJsonElement
import unnamed.UgcCharacterOrDialogRemove
import unnamed.UgcCharacterResponse
import unnamed.UgcCharacterSwapResponse
import unnamed.UgcDialogUpdate
import unnamed.JsonHolder
import unnamed.UgcCharacterBean
import unnamed.UgcTransactionBean

object UgcWritingMessageHandler {
    /**
     * Unknown type codes and any exception inside a branch are silently ignored. Because each
     * callback is invoked inside the try, exceptions thrown by the callback are swallowed too.
     */
    suspend fun handleMessage(
        version: Int,
        transaction: UgcTransactionBean,
        callback: UgcWritingCallback,
        requestSync: suspend () -> Unit,
        onCharacters: suspend (List<UgcCharacterBean>) -> Unit,
        onCharactersChange: suspend (List<UgcCharacterBean>) -> Unit,
        onCharacterSwap: suspend (List<String>) -> Unit,
        onCharacterRemove: suspend (UgcCharacterOrDialogRemove) -> Unit,
        onDialogUpdate: suspend (UgcDialogUpdate) -> Unit,
        onDialogCreate: suspend (UgcDialogUpdate) -> Unit
    ) {
        when {
            // For example, a transaction from version 3 arriving when the current version is 5 is
            // discarded without any callback.
            version > transaction.fromVersion -> {
                // ignored
            }

            // For example, a transaction from version 6 arriving at version 4 means versions were
            // skipped, so the caller must resync instead of applying it.
            version < transaction.fromVersion -> {
                requestSync.invoke()
            }

            else -> {
                // The new version is reported before decoding, so it advances even when the delta
                // is empty, the type is unknown or decoding fails.
                callback.invoke(transaction.toVersion)

                val content = transaction.delta
                val type = transaction.type

                if (content == null || content.isEmpty()) {
                    return
                }

                // transaction type codes: 1xx characters, 2xx dialogs
                when (type) {
                    200 -> {
                        try {
                            // Code 200 and code 201 decode the same shape and differ only in which
                            // callback receives it.
                            val content = JsonHolder.json.decodeFromJsonElement<UgcDialogUpdate>(content)
                            onDialogUpdate.invoke(content)
                        } catch (e: Exception) {
                            // ignored
                        }
                    }

                    201 -> {
                        try {
                            val content = JsonHolder.json.decodeFromJsonElement<UgcDialogUpdate>(content)
                            onDialogCreate.invoke(content)
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                    100 -> {
                        try {
                            // Codes 100 and 101 both decode a character list and are routed to
                            // different callbacks.
                            val characters = JsonHolder.json.decodeFromJsonElement<UgcCharacterResponse>(content).characters
                            onCharacters.invoke(characters)
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                    101 -> {
                        try {
                            val characters = JsonHolder.json.decodeFromJsonElement<UgcCharacterResponse>(content).characters
                            onCharactersChange.invoke(characters)
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                    102 -> {
                        try {
                            // The removal payload type is shared with dialogs, but code 102 always
                            // routes it to the character callback.
                            val removed = JsonHolder.json.decodeFromJsonElement<UgcCharacterOrDialogRemove>(content)
                            onCharacterRemove.invoke(removed)
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                    103 -> {
                        try {
                            // Only the uuid list is forwarded, not the rest of the decoded
                            // response.
                            val characterUuidList = JsonHolder.json.decodeFromJsonElement<UgcCharacterSwapResponse>(content).characterUuids
                            onCharacterSwap.invoke(characterUuidList)
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                }
            }
        }
    }
}
