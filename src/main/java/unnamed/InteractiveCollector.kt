package unnamed

import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The loaded story is in place (AIIFViewModel.aiInteractive): with auto-read on, reading goes on
 * from the resumed dialog. A locked story does not read.
 */
class InteractiveCollector(@JvmField val fragment: AIIFReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val repository = fragment.viewModel.repository
        if (repository.uiState.progressState == AIIFStoreProgressState.Locked) {
            return
        }
        // The reader binds its dialogs (ReaderStateCollector) at the same time; reading starts once
        // the resumed dialog is on screen (the adapter's loadData marks it displayed), at most 3 s on.
        withTimeoutOrNull(3000L) {
            while (repository.uiState.history.lastOrNull()?.isDisplayed == false) {
                delay(50L)
            }
        }
        val processor = fragment.autoReadProcessor
        if (processor.autoReadEnabled && fragment.view != null) {
            processor.start(null)
        }
    }
}
