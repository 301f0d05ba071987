/*
 * Stops auto-reading when the flow emits: it clears the pending-resume flag, cancels the current
 * dialog's jobs and the start job, drops the dialog, then notifies the view model.
 */
package unnamed

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import kotlinx.coroutines.flow.FlowCollector

class AutoReadStopCollector(val readerFragment: ZalreViaReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val autoReadProcessor = readerFragment.autoReadProcessor
        autoReadProcessor.pendingResume = false
        if (autoReadProcessor.currentDialog != null) {
            autoReadProcessor.cancelJobs(autoReadProcessor.currentDialog!!)
        }
        autoReadProcessor.startJob?.cancel()
        autoReadProcessor.currentDialog = null
        readerFragment.viewModel.onAutoReadStopped()
    }
}
