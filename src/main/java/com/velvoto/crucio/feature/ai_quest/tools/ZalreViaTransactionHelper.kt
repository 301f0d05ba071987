/*
 * Applies one server change record (a ChatTransactionBean) to the local story, using revision
 * numbers to decide whether to skip it, apply its delta or reload everything. A delta is applied
 * only when the local revision equals the record's fromVersion. The revision then becomes
 * toVersion, and the decoded change updates the dialog queue and/or emits a view model event. A
 * record that starts beyond the local revision triggers a full reload of dialogs on the IO
 * dispatcher, collected by TransactionCollector.
 */
package com.velvoto.crucio.feature.ai_quest.tools

import com.velvoto.crucio.feature.ai_quest.ZalreViaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import unnamed.ZalreViaDialogModel
import unnamed.ChatCharacterOrDialogRemove
import unnamed.ChatDialogUpdate
import unnamed.ChatTransactionBean
import unnamed.JsonHolder
import unnamed.TransactionCollector

object ZalreViaTransactionHelper {
    suspend fun process(viewModel: ZalreViaViewModel, transaction: ChatTransactionBean) {
        val repository = viewModel.repository

        val localRevision = repository.storyExt.revision

        // A local revision already past the starting point means the change is skipped, e.g. local
        // 6 with fromVersion 5.
        if (localRevision > transaction.fromVersion) {
            // ignore
            return
        }
        // Reached only when the two are equal, e.g. local 5, fromVersion 5 and toVersion 6 leave
        // the revision at 6. The revision moves before the delta is decoded, so it also advances
        // when the delta is empty, the type is unknown or decoding fails.
        if (localRevision >= transaction.fromVersion) {
            repository.storyExt.revision = transaction.toVersion

            val delta = transaction.delta
            if (!delta.isNullOrEmpty()) {
                try {
                    when (transaction.type) {
                        "dialog_add" -> {
                            val field = requireNotNull(JsonHolder.json.decodeFromString<ChatDialogUpdate>(delta)).dialog
                            // A dialog with no display result is dropped. This return leaves
                            // process entirely, so no event is emitted.
                            val character = repository.storyExt.getDisplayDialog(field) ?: return

                            val model = ZalreViaDialogModel(field, character)
                            repository.storyExt.queue.offer(model)

                            val optionField = model.dialog
                            // An options dialog with no choice made yet triggers the preflight
                            // option fetch before the added event is emitted.
                            if (optionField.type == "options"
                                && optionField.selectedOptionUuid.isNullOrEmpty()
                            ) {
                                viewModel.fetchPreflightSelectOption()
                            }

                            viewModel.dialogAddedEvent.emit(Unit)
                        }

                        "dialog_update" -> {
                            val field = requireNotNull(JsonHolder.json.decodeFromString<ChatDialogUpdate>(delta)).dialog
                            val character = repository.storyExt.getDisplayDialog(field) ?: return

                            val model = ZalreViaDialogModel(field, character)
                            // An update only emits the new model; the queue is not changed here.
                            viewModel.dialogUpdatedEvent.emit(model)
                        }

                        "character_and_dialog_remove" -> {
                            val field = requireNotNull(JsonHolder.json.decodeFromString<ChatCharacterOrDialogRemove>(delta))
                            val dialogUuids = field.dialogUuids.toSet()
                            // An empty uuid list leaves the queue untouched and emits no removal
                            // event.
                            if (dialogUuids.isEmpty()) {
                                return
                            }
                            repository.storyExt.queue.removeAll { dialogUuids.contains(it.dialog.uuid) }
                            viewModel.dialogRemovedEvent.emit(dialogUuids)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from decoding or handling is printed and swallowed, and the
                    // new revision stays.
                    e.printStackTrace()
                }
            }
            // Without this return, an applied change would fall through to the full reload below.
            return
        }

        // local revision is behind the transaction: reload the full data
        repository.loadDialogs()
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect(TransactionCollector(viewModel))
    }
}
