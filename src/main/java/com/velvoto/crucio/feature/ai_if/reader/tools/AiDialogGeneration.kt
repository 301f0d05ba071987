/*
 * Turns a user's answer to a generated option into the next dialog, saves it when needed, resets
 * the reader's bars and panels, then appends and reads it. When the option has no
 * choiceDialogModel, it targets a source segment: a correct answer whose text matches that segment
 * exactly reuses the segment, and any other answer stores a new generated entity. Otherwise a new
 * entity is built from the chosen AI dialog's entity. Both paths remove their matching cursor
 * entries and then share the same clean-up before reading starts.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import com.velvoto.crucio.feature.ai_if.reader.ReaderHost
import unnamed.AIIFDialogEntity
import unnamed.OptionsGeneratedModel

internal suspend fun AIIFAutoReadProcessor.runGenerateAiDialog(
    model: OptionsGeneratedModel,
    isCorrect: Boolean,
    content: String,
) {
    // The cast throws if callback is not a ReaderHost.
    val readerHost = callback as ReaderHost
    val dataRepository = readerHost.dataRepository
    // With no database instance the function returns before any state or UI changes.
    val database = AIIFDatabase.getInstance() ?: return

    val dialogModel: AIIFDialogModel
    if (model.choiceDialogModel == null) {
        // 命中原文
        val uuid = model.data.targetDialogUuid
        // If no segment has the target uuid, nothing is stored and the cursor keeps its entries.
        val pendingModel = dataRepository.uiState.segments.firstOrNull { it.dialog.uuid == uuid } ?: return
        // The match is exact: "Hello" against a segment text of "Hello " fails, so a generated
        // entity is stored instead.
        if (isCorrect && pendingModel.text == content) {
            dialogModel = pendingModel
            dataRepository.uiState.cursor.removeAll { pendingModel.isSourceDialogId(it) }
        } else {
            val passThrough = model.passThrough
            // isCorrect is saved with the entity here, while the AI-dialog branch always passes
            // false in that position.
            val entity = AIIFDialogEntity(
                passThrough.storyUuid,
                model.data.targetDialogUuid,
                passThrough.targetDialogIndex,
                pendingModel.character.uuid,
                passThrough.index,
                content,
                false,
                true,
                isCorrect,
                false,
                0,
                null
            )
            database.dao.insertGenerated(entity)
            dialogModel = AIIFDialogModel.AudioDialogModel(
                entity,
                pendingModel.character,
                dataRepository.uiState.hasEntryKey(pendingModel.character.uuid)
            )

            // Drops every cursor segment whose uuid equals the option's target uuid.
            dataRepository.uiState.cursor.removeAll { model.isSourceDialogId(it) }
        }
    } else {
        // 命中AI Dialog
        val choiceDialogModel = model.choiceDialogModel
        val entity = AIIFDialogEntity(
            choiceDialogModel.entity.storyUuid,
            choiceDialogModel.entity.targetDialogUuid,
            choiceDialogModel.entity.targetDialogIndex,
            choiceDialogModel.character.uuid,
            choiceDialogModel.entity.index,
            content,
            true,
            true,
            false,
            false,
            choiceDialogModel.entity.endRound,
            null
        )
        database.dao.insertGenerated(entity)
        dialogModel = AIIFDialogModel.AudioDialogModel(
            entity,
            choiceDialogModel.character,
            dataRepository.uiState.hasEntryKey(choiceDialogModel.character.uuid)
        )

        // Drops every cursor audio dialog whose key equals the chosen AI dialog's key.
        dataRepository.uiState.cursor.removeAll { choiceDialogModel.isAiDialogId(it) }
    }

    // Both branches reach this point, so the pass-through is cleared whichever path ran.
    dataRepository.uiState.passThrough = null
    database.dao.replaceDialogs(dataRepository.storyUuid)

    with(readerHost.getFragment()) {
        progressRecentBarComponent.refresh()
        generateBarComponent.hideAll()
        interactiveAiEndingComponent.hide()
        interactiveNextRecommendComponent.hide()
    }

    appendDialog(dialogModel, true)
    // The user's message is on the list before the reply is read.
    readerHost.getFragment().viewModel.userSendMessageFirstEvent.emit(Unit)
    // The job is cleared before reading starts, so the reading is no longer tracked by it.
    generateAiDialogJob = null

    readingDialog(dialogModel)
}

/**
 * True only for audio dialogs whose key matches this one's.
 */
private fun AIIFDialogModel.AudioDialogModel.isAiDialogId(model: AIIFDialogModel): Boolean {
    return model is AIIFDialogModel.AudioDialogModel && model.key == key
}

/**
 * True only for segments whose uuid matches this segment's.
 */
private fun AIIFDialogModel.DialogSegment.isSourceDialogId(model: AIIFDialogModel): Boolean {
    return model is AIIFDialogModel.DialogSegment && model.uuid == uuid
}

/**
 * True only for segments whose uuid matches the option's target uuid.
 */
private fun OptionsGeneratedModel.isSourceDialogId(model: AIIFDialogModel): Boolean {
    return model is AIIFDialogModel.DialogSegment && model.uuid == data.targetDialogUuid
}
