/*
 * Sends a chat message with an optional image and keeps the send state and input bar in step with
 * the result. While the send runs, upload results are merged into UI state only if they match the
 * pending image. A failure marks the send failed, clears the send job, hands the error to the view
 * model and ends the loading flag. A success refreshes the chat list, applies the returned
 * transactions and clears the input text, image and edit field.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import com.velvoto.crucio.base.viewmodel.AppViewModels
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import unnamed.LoadState
import unnamed.UgcTransactionsResponse

internal fun AiChatSingleDetailActivity.onUploadImageResolved(bean: UploadImageBean) {
    uiViewModel.uiState.update {
        // Results whose key no longer matches the current input image are dropped, leaving state
        // unchanged.
        if (it.inputImage?.key == bean.key) it.copy(inputImage = bean) else it
    }
}

internal suspend fun AiChatSingleDetailActivity.sendDialogCoroutine(
    text: String,
    uploadImage: UploadImageBean?
) {
    viewModel2.sendState.value = LoadState.Loading
    viewModel2.sendRichText(text, uploadImage) { onUploadImageResolved(it) }
        .catch {
            viewModel2.sendState.value = LoadState.Failure
            sendJob = null
            viewModel2.handleError(it)
            uiViewModel.uiState.update { it.copy(sendLoading = false) }
        }.collect(object : FlowCollector<UgcTransactionsResponse> {
            override suspend fun emit(value: UgcTransactionsResponse) {
                AppViewModels.notifyChatListRefresh()
                viewModel2.sendState.value = LoadState.Success
                viewModel2.applyTransactions(value.transactions)

                uiViewModel.uiState.update { it.copy(inputText = "", inputImage = null, sendLoading = false) }
                with(sendbarBinder) {
                    binding?.editView?.setText("")
                }
            }
        })
}
