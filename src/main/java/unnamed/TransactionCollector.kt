package unnamed

import com.velvoto.crucio.feature.ai_quest.ZalreViaViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * After a transaction found the local revision behind and the dialogs were reloaded in full, the
 * reader is told to refresh the same way fetchFullData does: the refreshing state drops and rises
 * again, so a collector sees the change even when it was already true.
 */
class TransactionCollector(private val viewModel: ZalreViaViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.refreshingFlow.emit(false)
        viewModel.refreshingFlow.emit(true)
    }
}
