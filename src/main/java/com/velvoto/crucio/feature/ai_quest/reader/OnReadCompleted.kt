/*
 * Finishes a read step by refreshing the footer at the scroll end, saving the read log when
 * progress exists, and then possibly starting the next auto-read.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import com.velvoto.crucio.base.service.BackgroundHttpService

internal suspend fun ZalreViaReaderFragment.onReadCompleted(enforceNext: Boolean) {
    // 更新Footer
    smartScrollEnd {
        readerAdapter.updateFooterState(viewModel.repository)
    }

    // 上传进度
    if (viewModel.repository.storyExt.progress != null) {
        BackgroundHttpService.aiStorySaveReadlog(0, viewModel.repository.storyUuid)
    }

    // 自动阅读
    if (autoReadProcessor.autoReadEnabled || enforceNext || readerAdapter.canShowInput()) {
        autoReadProcessor.start()
    }
}
