/*
 * Sends the new value for the draft's duration_seconds field through the repository on
 * Dispatchers.IO. Each returned draft is saved, and then the editor's duration is reset to null;
 * errors are passed to postError.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.JsonPrimitive
import unnamed.VideoHighlightDraft

internal suspend fun VideoHighlightUgcPromptEditorViewModel.runDurationUpdate(
    draft: VideoHighlightDraft,
    value: Int
) {
    ugcViewModel.repository.updateDraftField(draft.uuid, JsonPrimitive(value), "duration_seconds")
        .flowOn(Dispatchers.IO)
        .catch { e ->
            ugcViewModel.postError(e)
        }
        .collect { newDraft ->
            ugcViewModel.saveDraft(newDraft)
            updateDuration(null)
        }
}
