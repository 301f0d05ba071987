/*
 * Passes each update result emitted for a style change on to the UGC view model's style input.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import kotlinx.coroutines.flow.FlowCollector
import unnamed.m25

/**
 * Style update collector.
 */
internal class StyleUpdateCollector(
    private val viewModel: VideoHighlightUgcPromptEditorViewModel
) : FlowCollector<m25> {
    override suspend fun emit(value: m25) {
        viewModel.ugcViewModel.styleInput(value)
        // Runs only after the result has reached styleInput.
        viewModel.updateStyle(null)
    }
}
