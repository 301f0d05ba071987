package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.JsonObject
import unnamed.VideoHighlightDraft

/**
 * Saves the pending edits to the draft before leaving the editor: the returned draft replaces the
 * local one, every pending edit is cleared and [onSaved] runs. A failure clears submitting and
 * posts the error, and [onSaved] is not called.
 */
internal suspend fun VideoHighlightUgcPromptEditorViewModel.runSaveDraft(
    draft: VideoHighlightDraft,
    updateJsonObject: JsonObject,
    onSaved: () -> Unit
) {
    ugcViewModel.repository.updateDraft(updateJsonObject, draft.uuid)
        .flowOn(Dispatchers.IO)
        .catch { e ->
            ugcViewModel.setSubmitting(false)
            ugcViewModel.postError(e)
        }
        .collect { newDraft ->
            ugcViewModel.saveDraft(newDraft)
            ugcViewModel.setSubmitting(false)
            updateStyle(null)
            updateDuration(null)
            updatePrompt(null)
            updateGenerationModel(null)
            onSaved()
        }
}
