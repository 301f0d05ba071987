/*
 * Submits the draft for video generation: it marks the UGC view model as submitting, runs the
 * repository request on Dispatchers.IO and saves every draft the request emits. An Update action
 * resets the editor's style, duration, prompt and model selections, while a Generate action
 * records the draft uuid as updated, ends submitting and refreshes the publish state.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDraftUpdatedSyncViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.JsonObject
import unnamed.DraftAction
import unnamed.VideoHighlightDraft

internal suspend fun VideoHighlightUgcPromptEditorViewModel.runGenerateVideo(
    draft: VideoHighlightDraft,
    updateJsonObject: JsonObject
) {
    ugcViewModel.setSubmitting(true)
    ugcViewModel.repository.generateVideo(updateJsonObject, draft.uuid)
        .flowOn(Dispatchers.IO)
        .catch { e ->
            ugcViewModel.setSubmitting(false)
            ugcViewModel.postError(e)
        }
        .collect { action ->
            ugcViewModel.saveDraft(action.draftModel)

            when (action) {
                is DraftAction.Update -> {
                    updateStyle(null)
                    updateDuration(null)
                    updatePrompt(null)
                    updateGenerationModel(null)
                }

                is DraftAction.Generate -> {
                    VideoHighlightDraftUpdatedSyncViewModel.add(draft.uuid)
                    ugcViewModel.setSubmitting(false)
                    ugcViewModel.updatePublishState(action.draftModel)
                }
            }
        }
}
