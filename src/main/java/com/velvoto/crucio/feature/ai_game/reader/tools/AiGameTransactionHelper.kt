/*
 * Applies one incoming story transaction to the view model's game state, using dialogCount as the
 * version number. A transaction for another story, or one whose fromVersion is older than the
 * state, is dropped. One that starts exactly at the current version moves the count to its
 * toVersion and then applies its delta by type. One that starts ahead of the state means
 * transactions were missed, so the whole story is fetched again and handed to
 * GameTransactionCollector.
 */
package com.velvoto.crucio.feature.ai_game.reader.tools

import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.decodeFromJsonElement
import com.velvoto.crucio.feature.ai_game.repository.DialogItem
import unnamed.GameTransactionCollector
import unnamed.JsonHolder
import unnamed.UgcCharacterOrDialogRemove
import unnamed.UgcDialogUpdate
import unnamed.UgcTransactionBean

object AiGameTransactionHelper {

    suspend fun process(viewModel: AiGameViewModel, transaction: UgcTransactionBean) {
        val repository = viewModel.repository
        val gameState = repository.gameState

        // Transactions whose storyUuid differs from the loaded story are ignored entirely.
        if (gameState.ugcExt.uuid != transaction.storyUuid) {
            return
        }
        val gameStateVersion = gameState.dialogCount
        val pendingDialogs = gameState.pendingDialogs
        when {
            // For example, a state at 10 with fromVersion 8 has already moved past this
            // transaction, so it is skipped.
            gameStateVersion > transaction.fromVersion -> {
                return
            }

            gameStateVersion == transaction.fromVersion -> {
                // The version moves forward before the delta is checked or decoded. A transaction
                // with an empty delta, an unknown type or a decoding error still advances the
                // count, for example from 10 to toVersion 11.
                gameState.dialogCount = transaction.toVersion

                if (transaction.delta.isNullOrEmpty()) {
                    return
                }

                val json = JsonHolder.json
                val type = transaction.type
                try {
                    when (type) {
                        200 -> { // addDialog
                            val delta = json.decodeFromJsonElement<UgcDialogUpdate>(transaction.delta)
                            val dialog = delta.dialog
                            // When the dialog cannot be resolved to a display character, it is
                            // skipped, but the version has already advanced.
                            val character = gameState.resolveDisplay(dialog)
                                ?: return
                            // New dialogs are queued, and notifications only signals that the queue
                            // changed.
                            pendingDialogs.offer(DialogItem(dialog, character, gameState.context))
                            viewModel.notifications.emit(Unit)
                        }

                        201 -> { // updateDialog
                            val delta = json.decodeFromJsonElement<UgcDialogUpdate>(transaction.delta)
                            val dialog = delta.dialog
                            val character = gameState.resolveDisplay(dialog)
                                ?: return
                            // Updates skip the pending queue and go straight to dialogEvents as a
                            // resolved DialogItem.
                            viewModel.dialogEvents.emit(DialogItem(dialog, character, gameState.context))
                        }

                        102 -> { // deleteDialog
                            val delta = json.decodeFromJsonElement<UgcCharacterOrDialogRemove>(transaction.delta)
                            val dialogUuids = delta.dialogUuids.toSet()
                            if (dialogUuids.isEmpty()) {
                                return
                            }

                            // Only dialogs still waiting in the queue are removed here; the full
                            // uuid set is then emitted on toastEvents.
                            pendingDialogs.removeAll { it.dialog.uuid in dialogUuids }

                            viewModel.toastEvents.emit(dialogUuids)
                        }
                    }
                } catch (_: Exception) {
                }
            }

            else -> {
                // A fromVersion above the state, for example 12 against 10, means a gap. Fetch
                // errors are swallowed by the empty catch.
                repository.fetchStory().flowOn(Dispatchers.IO)
                    .catch { }
                    .collect(GameTransactionCollector(viewModel))
            }
        }
    }
}
