/*
 * Passes generation model update errors straight to the UGC view model's postError.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

internal suspend fun VideoHighlightUgcPromptEditorViewModel.handleGenerationModelUpdateError(e: Throwable) {
    ugcViewModel.postError(e)
}
