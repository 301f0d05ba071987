package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ZalreViaDialogModel

class ReaderStateCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<ZalreViaDialogModel?> {

    override suspend fun emit(value: ZalreViaDialogModel?) {
        collectState(value)
    }

    suspend fun collectState(model: ZalreViaDialogModel?) {
        // The model may be null; the update action runs only for a non-null model.
        model?.let { fragment.runOnMain(DialogUpdateAction(fragment, it)) }
        // Refresh the dialog controller while it is busy or an update is still pending
        if (fragment.dialogController().isBusy || fragment.questViewModel().hasPendingUpdate()) {
            fragment.dialogController().refresh()
        }
    }
}
