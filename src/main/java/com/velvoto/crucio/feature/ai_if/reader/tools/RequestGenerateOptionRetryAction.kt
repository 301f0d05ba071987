/*
 * Shows an option-generation error: the given OptionDialogModel is copied with hasError = true,
 * redrawn, and the host refreshed before errorState.message is toasted. lastDialogModel must be an
 * OptionDialogModel, or the unchecked cast throws ClassCastException.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import unnamed.PassThroughState
import unnamed.ToastUtils

internal class RequestGenerateOptionRetryAction(
    private val processor: AIIFAutoReadProcessor,
    private val lastDialogModel: AIIFDialogModel,
    private val errorState: PassThroughState.Error
) {
    suspend fun run() {
        val readerHost = processor.host
        val newLastDialogModel = AIIFDialogModel.OptionDialogModel.copy(
            lastDialogModel as AIIFDialogModel.OptionDialogModel, hasError = true
        )
        // The option is redrawn in its error (retry) state before the error toast appears.
        readerHost.adapterWrapper.showAiLoading(newLastDialogModel)
        readerHost.refresh()

        // 显示错误
        ToastUtils.showToast(errorState.message)
    }
}
