package unnamed

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The dialog the reader resumes at after a load (AIIFViewModel.dialogSegment): its role's
 * illustration, the background and the music of its position come back on screen. A locked story
 * shows none of them.
 */
class DialogSegmentCollector(@JvmField val fragment: AIIFReaderFragment) : FlowCollector<AIIFDialogModel> {
    override suspend fun emit(value: AIIFDialogModel) {
        if (fragment.viewModel.repository.uiState.progressState == AIIFStoreProgressState.Locked) {
            return
        }
        // The reader clears the illustration and binds its dialogs (ReaderStateCollector) at the
        // same time; the resumed dialog's look is set once it is on screen, at most 3 s on.
        withTimeoutOrNull(3000L) {
            while (!value.isDisplayed) {
                delay(50L)
            }
        }
        if (fragment.view == null) return
        fragment.setCurrentIllustration(value)
        fragment.updateBackgroundAndBgm(value)
    }
}
