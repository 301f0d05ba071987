package com.velvoto.crucio.ui.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_quest.reader.adapter.removeDialogs
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

internal class ItemsFlowCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        onItemsEmitted(value)
    }

    private suspend fun onItemsEmitted(items: Set<String>) {
        fragment.smartScrollEnd {
            fragment.readerAdapter.readerAdapter.removeDialogs(items)
        }
        // Auto reading resumes after the update if it was already running or the list can take input.
        if (fragment.autoReadProcessor.autoReadEnabled || fragment.readerAdapter.canShowInput()) {
            fragment.autoReadProcessor.start()
        }
    }
}
