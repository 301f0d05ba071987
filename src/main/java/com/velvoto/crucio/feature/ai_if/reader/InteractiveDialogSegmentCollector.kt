package com.velvoto.crucio.feature.ai_if.reader

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The reader resumes at an AI dialog (AIIFViewModel.aiInteractiveDialogModel): its end-of-round
 * choices are offered again in the generate bar. A locked story offers none.
 */
class InteractiveDialogSegmentCollector(
    private val fragment: AIIFReaderFragment,
) : FlowCollector<AIIFDialogModel.AudioDialogModel> {
    override suspend fun emit(value: AIIFDialogModel.AudioDialogModel) {
        val repository = fragment.viewModel.repository
        if (repository.uiState.progressState == AIIFStoreProgressState.Locked) {
            return
        }
        fragment.autoReadProcessor.prepareAiDialog(repository, value)
    }
}
