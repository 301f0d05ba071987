package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector

internal class SetCollector(
    private val fragment: ZalreViaReaderFragment
) : FlowCollector<Set<String?>> {
    override suspend fun emit(value: Set<String?>) {
        fragment.handleSelection(value)
    }
}

private suspend fun ZalreViaReaderFragment.handleSelection(selection: Set<String?>) {
    runUpdate {
        applySelection(selection)
    }
    // Applies the selection first. The next auto-read step is scheduled only when auto-read is on
    // or input can be shown.
    if (autoReadProcessor.isEnabled || readerAdapter.canShowInput()) {
        autoReadProcessor.scheduleNext()
    }
}
