package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * 阅读完成回调：更新底部状态，必要时继续自动阅读
 */
internal suspend fun ZalreViaReaderFragment.onReadCompleted(enforceNext: Boolean) {
    // The footer update waits for readiness before touching the adapter.
    awaitReady {
        updateFooterAfterRead()
    }

    if (viewModel.repository.storyExtStore.pendingBackgroundTask() != null) {
        // Records reading with 0 only when a background task is pending.
        BackgroundHttpService.recordReading(viewModel.repository.storyUuid, 0)
    }

    // Restarts auto-read if it is enabled, forced by the caller, or reading is blocked.
    if (autoReadProcessor.isAutoReadEnabled || enforceNext || adapterWrapper.isReadingBlocked()) {
        autoReadProcessor.start()
    }
}
