/*
 * Runs one of two actions against the chapter-selection view model, chosen by the mode byte:
 * submit the selected chapter or reload the list. The work is launched in viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.select_story

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ChapterAction(private val viewModel: VideoHighlightUgcSelectChapterViewModel, private val mode: Byte) : () -> Unit {
    override fun invoke() {
        // Mode 0 submits the selected chapter; any other mode reloads the chapter list.
        when (mode) {
            0.toByte() -> {
                val job = viewModel.submitJob
                // While a submit job is active, a repeated call does nothing, so only one submit
                // runs at a time.
                if (job != null && job.isActive) {
                    return
                }

                // If no chapter is selected, nothing is launched.
                val chapter = viewModel.chapterList.value.find { it.isSelected } ?: return

                viewModel.submitJob = viewModel.viewModelScope.launch {
                    submitChapter(chapter, viewModel)
                }
            }

            else -> {
                viewModel.viewModelScope.launch {
                    fetchChapters(viewModel)
                }
            }
        }
    }
}
