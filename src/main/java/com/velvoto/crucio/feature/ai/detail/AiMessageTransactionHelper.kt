/*
 * Applies one versioned story delta to the AI message view model by comparing the repository's
 * story index with the delta's starting version. Deltas already behind the index are dropped. A
 * gap makes the code reload the whole story, emitting each result as a transaction event. A
 * matching delta moves the index to its end version and is decoded by its type into an event on
 * one of the view model's flows.
 */
package com.velvoto.crucio.feature.ai.detail

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import oc.DialogUuidsMessage
import oc.TransactionMessage
import app.model.ugc.StoryDeltaRecord as DialogTransaction

object AiMessageTransactionHelper {
    suspend fun process(viewModel: AiMessageViewModel, ugcTransaction: DialogTransaction) {
        val repository = viewModel.repository
        val storyIndex = repository.storyIndex
        // Stale delta: with index 5 and fromVersion 4, nothing happens.
        if (storyIndex > ugcTransaction.fromVersion) {
            return
        }

        // A gap (index 5, fromVersion 7) means deltas were missed, so the whole story is refetched
        // instead of applying this one; the index is not moved here.
        if (storyIndex < ugcTransaction.fromVersion) {
            repository.fetchStory()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    viewModel.transactionEvents.emit(it)
                    viewModel.updateUgcCount(repository.ugcStory.wordCount)
                }
            return
        }

        // 更新 Index
        repository.setStoryIndex(ugcTransaction.toVersion)

        // The index has already advanced, so an empty payload still consumes this version.
        val payload = ugcTransaction.delta
        if (payload.isNullOrEmpty()) {
            return
        }

        // Any parse failure, null result from requireNotNull, or emit error is swallowed, leaving
        // the index advanced past a delta that was never shown.
        try {
            when (ugcTransaction.type) {
                // Type 200 emits the message paired with its text, then updates the word count.
                200 -> {
                    val dialog = requireNotNull(JSON.parseObject(payload, TransactionMessage::class.java))
                    val characterEntity = repository.characterMap[dialog.dialogData.uuid]
                    // A message whose uuid has no entry in the character map is dropped silently.
                    if (characterEntity == null) {
                        return
                    }
                    val dialogEntity = MessageComposite(dialog.dialogData, characterEntity, repository.ugcAuthor)
                    viewModel.pairEvents.emit(dialogEntity to dialog.text)
                    viewModel.updateUgcCount(dialog.count)
                    if (dialog.dialogData.needsCountUpdate == true) {
                        WorkerManager.execute(AiChatCountUpdateWorker())
                    }
                }

                // Type 201 rebuilds the same composite but emits it as a skin event with no count
                // change.
                201 -> {
                    val dialog = requireNotNull(JSON.parseObject(payload, TransactionMessage::class.java))
                    val characterEntity = repository.characterMap[dialog.dialogData.uuid]
                    if (characterEntity == null) {
                        return
                    }
                    val dialogEntity = MessageComposite(dialog.dialogData, characterEntity, repository.ugcAuthor)
                    viewModel.skinEvents.emit(dialogEntity)
                }

                // Type 102 carries a selection of dialog uuids; duplicates collapse in the set.
                102 -> {
                    val selectedDialog = requireNotNull(JSON.parseObject(payload, DialogUuidsMessage::class.java))
                    viewModel.updateUgcCount(selectedDialog.count)
                    viewModel.selectedUuidEvents.emit(selectedDialog.dialogUuids.toSet())
                }
            }
        } catch (ignored: Exception) {
            // ignore
        }
    }
}
