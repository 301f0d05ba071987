package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

internal class AutoReadCompletedAction(
    private val fragment: ZalreViaReaderFragment,
    private val enforceNext: Boolean
) {
    suspend operator fun invoke() {
        fragment.withLoading {
            fragment.adapterWrapper.bindRepository(fragment.viewModel.repository)
        }

        // The story is prefetched from position 0 only when the rebound repository reports a
        // pending page.
        if (fragment.viewModel.repository.getStoryState().pendingPage != null) {
            BackgroundHttpService.prefetchStory(fragment.viewModel.repository.storyUuid, 0)
        }

        // Runs after rebinding, so hasPendingItems sees the new items. enforceNext starts reading
        // even when idle with nothing pending.
        if (fragment.autoReader.isAutoReading() || enforceNext || fragment.adapterWrapper.hasPendingItems()) {
            fragment.autoReader.start()
        }
    }
}
