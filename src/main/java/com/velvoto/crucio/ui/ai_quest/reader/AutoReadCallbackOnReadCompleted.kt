package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 阅读完成回调：更新底部状态，必要时继续自动阅读
 */
internal suspend fun ZalreViaReaderFragment.onReadCompleted(enforceNext: Boolean) {
    // The footer update keeps the list at its end when the reader was there.
    smartScrollEnd {
        updateFooterAfterRead()
    }

    if (viewModel.repository.storyExt.progress != null) {
        // Saves the read log only when the story already has progress.
        BackgroundHttpService.aiStorySaveReadlog(0, viewModel.repository.storyUuid)
    }

    // Restarts auto-read if it is enabled, forced by the caller, or the list can take input.
    if (autoReadProcessor.autoReadEnabled || enforceNext || readerAdapter.canShowInput()) {
        autoReadProcessor.start()
    }
}
