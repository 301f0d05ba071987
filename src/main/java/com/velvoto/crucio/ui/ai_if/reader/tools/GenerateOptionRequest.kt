/*
 * Runs a string request flow on the IO dispatcher and turns its outcome into reader-state actions
 * and adapter updates. Each emitted value dispatches an option-request action, then updates the
 * adapter's last option dialog. On an API error, the auto-read job is cancelled, an error state is
 * dispatched, and either a generic failure or an option-specific failure is reported.
 */
package com.velvoto.crucio.ui.ai_if.reader.tools

import action.AIIFRepositoryAction
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.ai_if.reader.repository.AIIFDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFAutoReadProcessor

class GenerateOptionRequest(
    private val apiRequest: Flow<String>,
    private val processor: AIIFAutoReadProcessor,
    private val passThroughUid: String,
    private val repository: AIIFDataRepository,
) {
    /**
     * Suspends until the flow completes, because collection happens in the caller's coroutine.
     */
    suspend operator fun invoke() {
        apiRequest.flowOn(Dispatchers.IO)
            .catchApiError { message ->
                processor.autoReadJob?.cancel()
                val action = AIIFRepositoryAction.ErrorState(passThroughUid, message)
                repository.readerState.dispatch(action)

                val currentModel = processor.callback.adapterWrapper.lastDialogModel
                // Only an option dialog is updated; a missing or other last model gets the generic
                // failure callback instead.
                if (currentModel == null || currentModel !is AIIFDialogModel.OptionDialogModel) {
                    processor.callback.onGenerateFailed()
                    return@catchApiError
                }

                // Put the option model back into loading state before reporting the error
                processor.callback.coroutineScope.launch {
                    val oldList = processor.callback.adapterWrapper
                    val newList = currentModel.copy(isLoading = true)
                    oldList.updateDialogModel(newList)
                    processor.callback.onOptionGenerateFailed()
                    // The message shown comes from the dispatched action, built from the error
                    // message above.
                    ToastUtil.show(action.errorMsg)
                }
            }
            .collect { response ->
                repository.readerState.dispatch(AIIFRepositoryAction.OptionRequest(passThroughUid))

                val currentModel = processor.callback.adapterWrapper.lastDialogModel
                // Same check as the error path; a non-option last model ends generation with a
                // null result.
                if (currentModel == null || currentModel !is AIIFDialogModel.OptionDialogModel) {
                    processor.callback.onGenerateFinished(null)
                    return@collect
                }

                val oldList = processor.callback.adapterWrapper
                val newList = currentModel.copy(isLoading = false)
                oldList.updateDialogModel(newList)
                processor.callback.onOptionGenerated()
            }
    }
}
