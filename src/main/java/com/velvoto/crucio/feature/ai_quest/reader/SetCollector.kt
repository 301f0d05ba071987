package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_quest.reader.adapter.removeDialogs

internal class SetCollector(
    private val fragment: ZalreViaReaderFragment
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        fragment.handleSelection(value)
    }
}

private suspend fun ZalreViaReaderFragment.handleSelection(selection: Set<String>) {
    smartScrollEnd {
        readerAdapter.readerAdapter.removeDialogs(selection)
    }
    // Removes the dialogs first. The next auto-read step is scheduled only when auto-read is on
    // or input can be shown.
    if (autoReadProcessor.autoReadEnabled || readerAdapter.canShowInput()) {
        autoReadProcessor.start()
    }
}
