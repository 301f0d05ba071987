/*
 * Applies one incoming dialog transaction to the view model's story store, or reloads the whole
 * story when the local progress lags behind it. A transaction is dropped if it belongs to another
 * bundle or if its position is older than the stored progress. When the positions match, its
 * payload is applied to the store, and its content is decoded with fastjson by type and routed to
 * the view model's flows. Changes to the pending queue go out through uuidsFlow or unitFlow, and a
 * direct dialog goes through dialogFlow. For a reload, the private collector sends each value to
 * signalFlow.
 */
package com.velvoto.crucio.ui.ai_game.reader.tools

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import composite.DialogComposite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import model.DialogData
import model.PublishEvent
import app.zalrevia.DialogTransaction

object AiGameTransactionHelper {

    suspend fun process(viewModel: AiGameViewModel, ugcTransaction: DialogTransaction) {
        val repository = viewModel.repository

        // Transactions for a bundle other than the one loaded in the store are ignored.
        if (repository.ugcExtStore.bundle.uuid != ugcTransaction.bundleUuid) {
            return
        }
        // With stored progress 5, a transaction at position 4 returns here, one at 6 triggers the
        // reload below, and only one at 5 reaches applyDialogs.
        if (repository.ugcExtStore.progress > ugcTransaction.position) {
            return
        }

        // Local state is behind the transaction: reload instead of applying it
        if (repository.ugcExtStore.progress < ugcTransaction.position) {
            // The fetch runs on the IO dispatcher, and its errors are printed and swallowed, so
            // process still returns normally after a failed reload.
            repository.fetchStory()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect(ModelSignalCollector(viewModel))
            return
        }

        // The payload is applied before content is checked, so a transaction with null or empty
        // content still updates the store.
        repository.ugcExtStore.applyDialogs(ugcTransaction.payload)

        val type = ugcTransaction.type
        val content = ugcTransaction.content
        if (content.isNullOrEmpty()) {
            return
        }
        // A parse error, a null parse result (requireNotNull) or a null dialog (!!) throws and
        // ends up in the catch below; a type other than 102, 200 or 201 does nothing.
        try {
            when (type) {
                // Removes the listed dialogs from the pending queue
                102 -> {
                    val dialogUuids = requireNotNull(JSON.parseObject(content, PublishEvent::class.java))
                        .dialogUuids
                        .toSet()
                    // An empty list removes nothing and emits nothing.
                    if (dialogUuids.isEmpty()) {
                        return
                    }
                    repository.ugcExtStore.pendingDialogs.removeAll { dialogUuids.contains(it.dialog.uuid) }
                    viewModel.uuidsFlow.emit(dialogUuids)
                }

                // Queues the dialog as pending
                200 -> {
                    val dialogEvent = requireNotNull(JSON.parseObject(content, DialogData::class.java))
                    val store = repository.ugcExtStore
                    val dialog = dialogEvent.dialog!!
                    // If no character matches the dialog, nothing is queued or emitted.
                    val character = store.findCharacter(dialog) ?: return
                    val dialogComposite = DialogComposite(dialog, character, store.currentUser)
                    repository.ugcExtStore.pendingDialogs.offer(dialogComposite)
                    // The Unit signal carries no dialog; the queued composite can only be reached
                    // through pendingDialogs.
                    viewModel.unitFlow.emit(Unit)
                }

                // Emits the dialog directly
                201 -> {
                    val dialogEvent = requireNotNull(JSON.parseObject(content, DialogData::class.java))
                    val store = repository.ugcExtStore
                    val dialog = dialogEvent.dialog!!
                    val character = store.findCharacter(dialog) ?: return
                    val dialogComposite = DialogComposite(dialog, character, store.currentUser)
                    // Unlike type 200, the composite is not added to pendingDialogs.
                    viewModel.dialogFlow.emit(dialogComposite)
                }
            }
        } catch (e: Exception) {
            // malformed payloads are ignored
        }
    }

    /**
     * Wraps the view model so that each Unit emitted by fetchStory is forwarded to signalFlow.
     */
    private class ModelSignalCollector(private val model: AiGameViewModel) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            model.signalFlow.emit(Unit)
        }
    }
}
