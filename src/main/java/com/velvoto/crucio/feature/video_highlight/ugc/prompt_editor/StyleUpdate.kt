/*
 * Writes a style as JSON into the draft with that UUID, passing failures to
 * StyleUpdateErrorHandler and each result to StyleUpdateCollector.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import unnamed.g25
import unnamed.r25

/**
 * Style update entry.
 */
internal suspend fun VideoHighlightUgcPromptEditorViewModel.collectStyleUpdate(
    draft: g25,
    style: r25
) {
    // flowOn moves only the upstream update onto the IO dispatcher, while collecting stays on the
    // caller's dispatcher.
    ugcViewModel.promptInput.updateDraft(
        draftUUID = draft.uuid,
        jsonString = style.toJson(),
        actionName = "style"
    )
        .flowOn(Dispatchers.IO)
        .catch(StyleUpdateErrorHandler(this))
        .collect(StyleUpdateCollector(this))
}
