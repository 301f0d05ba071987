/*
 * When a sync emits true, the dialogs are reloaded from the view model's current repository
 * without auto-play, and a false emission does nothing.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * UGC同步收集器，刷新对话
 */
class UgcSyncCollector(
    private val fragment: ZalreViaReaderFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            val repository = fragment.viewModel.repository
            fragment.loadDialogs(repository, autoPlay = false)
        }
    }
}
