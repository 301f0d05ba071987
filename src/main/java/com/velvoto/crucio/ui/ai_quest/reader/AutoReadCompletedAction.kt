package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

internal class AutoReadCompletedAction(
    private val fragment: ZalreViaReaderFragment,
    private val enforceNext: Boolean
) {
    suspend operator fun invoke() {
        fragment.smartScrollEnd {
            fragment.readerAdapter.updateFooterState(fragment.viewModel.repository)
        }

        // The read log is saved only when the story already has progress.
        if (fragment.viewModel.repository.storyExt.progress != null) {
            BackgroundHttpService.aiStorySaveReadlog(0, fragment.viewModel.repository.storyUuid)
        }

        // Runs after the footer update, so canShowInput sees the new state. enforceNext starts
        // reading even when idle.
        if (fragment.autoReadProcessor.autoReadEnabled || enforceNext || fragment.readerAdapter.canShowInput()) {
            fragment.autoReadProcessor.start()
        }
    }
}
