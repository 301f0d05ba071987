/*
 * Applies story-change messages to the writing screen's story state. transactionsProcess reads
 * each response from closeSignal and passes it to UgcWritingMessageHandler with the current story
 * count and one callback per event kind. The callbacks take the story from chatFlow's current
 * value and write a rebuilt copy into detailFlow, so both flows are state shared with the rest of
 * the view model. Messages are handled one at a time, in the order closeSignal yields them.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing

import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.ugc_dialog.writing.websocket.UgcWritingMessageHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import unnamed.CommonUtils2

/**
 * Writes the version a transaction moves the story to into story.version. A null state stays null.
 */
private fun UgcWritingViewModel.setCurrentIndex(index: Int) {
    // update retries the copy if another writer changes detailFlow at the same time, so this
    // version write is not lost to a concurrent replace.
    detailFlow.update {
        it?.copy(
            story = it.story.copy(version = index)
        )
    }
}

/**
 * Runs until closeSignal is closed. An exception thrown by a handler is printed and the loop
 * moves on to the next message.
 */
internal suspend fun UgcWritingViewModel.transactionsProcess() {
    try {
        for (response in closeSignal) {
            try {
            // getStoryCount() is read fresh for every message. Each callback that needs the story
            // leaves through return@handleMessage when chatFlow.value is null, so that event is
            // dropped, not deferred.
            UgcWritingMessageHandler.handleMessage(
                getStoryCount(),
                response,
                callback = { setCurrentIndex(it) },
                requestSync = { syncDetailOnIo() },
                onCharacters = { insertCharactersByRole(it) },
                onCharactersChange = { replaceCharacters(it) },
                onCharacterSwap = { reorderCharacters(it) },
                onCharacterRemove = { wsResponse ->
                    val currentState = chatFlow.value ?: return@handleMessage
                    val removeDialog = wsResponse.dialogUuids
                    val roleUuids = wsResponse.characterUuids

                    val newRoles = currentState.story.characters.filter {
                        // A character is kept only if its uuid is absent from characterUuids; an
                        // empty list removes nothing.
                        it.uuid !in roleUuids
                    }
                    val newDialogs = currentState.story.dialogs.filter {
                        it.uuid !in removeDialog
                    }
                    detailFlow.update {
                        // The filtered lists come from chatFlow's snapshot but replace the lists
                        // in detailFlow's state, and wordCount is taken from the message as sent.
                        it?.copy(
                            story = it.story.copy(
                                characters = newRoles,
                                dialogs = newDialogs,
                                wordCount = wsResponse.wordCount
                            )
                        )
                    }
                },
                onDialogCreate = { wsResponse ->
                    val newDialog = wsResponse.dialog
                    val currentState = chatFlow.value ?: return@handleMessage

                    // 收集状态：如果缺失则触发
                    if (currentState.lazyState.value[newDialog.writerUuid] == null && storyUuid.isNotEmpty()) {
                        fetchOnlineWriters()
                    }

                    val totalDialog = currentState.story.dialogs.toMutableList()
                    val index = wsResponse.insertBeforeDialogUuid
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { uuid ->
                            totalDialog.indexOfFirst { it.uuid == uuid }
                        } ?: -1
                    if (index != -1) {
                        // For dialogs [A, B, C] with insertBeforeDialogUuid = B's uuid, index is 1
                        // and the list becomes [A, new, B, C].
                        totalDialog.add(index, newDialog)
                    } else {
                        // A null, empty or unmatched insertBeforeDialogUuid yields -1, so the
                        // dialog is appended at the end.
                        totalDialog.add(newDialog)
                    }

                    pendingUuid = newDialog.uuid
                    detailFlow.update {
                        it?.copy(
                            story = it.story.copy(
                                dialogs = totalDialog,
                                wordCount = wsResponse.wordCount
                            )
                        )
                    }

                    if (newDialog.isAiGenerated == true) {
                        // isAiGenerated is nullable; only an explicit true enqueues the worker.
                        CommonUtils2.enqueueWorker(WorkerManager)
                    }
                },
                onDialogUpdate = { wsResponse ->
                    val dialog = wsResponse.dialog
                    val currentState = chatFlow.value ?: return@handleMessage

                    // 收集状态：如果缺失则触发
                    if (currentState.lazyState.value[dialog.writerUuid] == null && storyUuid.isNotEmpty()) {
                        fetchOnlineWriters()
                    }

                    val totalDialog = currentState.story.dialogs.map {
                        // Only the dialog with the same uuid is swapped and order is kept; if none
                        // matches, only wordCount changes.
                        if (it.uuid == dialog.uuid) {
                            dialog
                        } else {
                            it
                        }
                    }

                    detailFlow.update {
                        it?.copy(
                            story = it.story.copy(
                                dialogs = totalDialog,
                                wordCount = wsResponse.wordCount
                            )
                        )
                    }

                    if (dialog.isAiGenerated == true) {
                        CommonUtils2.enqueueWorker(WorkerManager)
                    }
                },
            )
            } catch (e: CancellationException) {
                // Rethrowing lets coroutine cancellation end the loop instead of being printed
                // like a handler error.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        // Reached for exceptions raised outside a single message's handling, such as from reading
        // closeSignal; the loop then ends.
        e.printStackTrace()
    }
}
