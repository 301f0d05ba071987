package com.velvoto.crucio.ui.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

internal class ItemsFlowCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        onItemsEmitted(value)
    }

    private suspend fun onItemsEmitted(items: Set<String>) {
        fragment.withLoading {
            fragment.adapterWrapper.updateItems(items)
        }
        // Auto reading resumes after the update if it was already running or items remain pending.
        if (fragment.autoReader.isAutoReading() || fragment.adapterWrapper.hasPendingItems()) {
            fragment.autoReader.start()
        }
    }
}
