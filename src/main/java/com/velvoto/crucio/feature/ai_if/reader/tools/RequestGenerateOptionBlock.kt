/*
 * Collects the option-generation flow, routing API errors to AutoReadOptionRequester and emitted
 * strings to RequestOptionCollector. handleGenerateResult stores an Error pass-through state for a
 * failed generation. If the last dialog is an option dialog, it relaunches
 * RequestGenerateOptionAction in the host's lifecycle scope. Otherwise it shows the generic
 * generation error.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.PassThroughState

/**
 * 请求选项生成
 */
internal class RequestGenerateOptionBlock(
    val apiRequest: Flow<String>,

    val processor: AIIFAutoReadProcessor,
    val passThroughUid: String,
    val repository: AIIFDataRepository,
) {
    /**
     * The requester is cast to a plain (String) -> Unit, which the compiler cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        // flowOn moves only the upstream request onto the IO dispatcher, while collection stays in
        // the caller's coroutine context.
        apiRequest.flowOn(Dispatchers.IO)
            .catchApiError(AutoReadOptionRequester(repository, passThroughUid, processor) as (String) -> Unit)
            .collect(RequestOptionCollector(repository, passThroughUid, processor))
    }

    companion object {
        fun handleGenerateResult(processor: AIIFAutoReadProcessor, passThroughUid: String, repository: AIIFDataRepository, message: String) {
            // The status job is cancelled before the error state is published.
            processor.optionStatusJob?.cancel()

            val host = processor.callback
            val passThroughState = PassThroughState.Error(passThroughUid, message)
            repository.uiState.passThrough = passThroughState

            val lastDialog = host.dialogListAdapter.interactiveAdapter.differ.currentList.lastOrNull()
            // The action is launched in the host's lifecycle scope, so it ends when that lifecycle
            // does.
            if (lastDialog is AIIFDialogModel.OptionDialogModel) {
                host.lifecycleScope.launch {
                    RequestGenerateOptionAction(processor, lastDialog, passThroughState).run()
                }
            } else {
                host.showGenerateError()
            }
        }
    }
}
