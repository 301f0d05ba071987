package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector

class UgcDialogsSyncCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Boolean> {

    /**
     * A false emission leaves the current dialogs untouched.
     */
    override suspend fun emit(value: Boolean) {
        // Reload the dialogs only when the sync reported changes
        if (value) {
            // autoPlay is false so a background sync does not start playback.
            fragment.loadDialogs(fragment.viewModel.repository, autoPlay = false)
        }
    }
}
