/*
 * Unlocks the current story through StoryApi.unlock with the purchase_with_xyg option, showing a
 * loading dialog first. The request runs on the IO dispatcher. API errors go to
 * handleChapterPaymentResult and successful emissions go to ChapterPaymentCollector; both paths
 * dismiss the loading dialog.
 */
package com.velvoto.crucio.feature.ai_if.reader

import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.JsonObject

import unnamed.ToastUtils
import unnamed.showIfAbsent

suspend fun payChapterXyg(fragment: AIIFReaderFragment) {
    val data = fragment.viewModel.repository.uiState.config.track
    // The dialog is shown before the request so that both the success collector and the error
    // handler have a dialog to dismiss.
    LoadingDialogFragment.create().show(fragment.parentFragmentManager)
    StoryApi.unlock(fragment.viewModel.repository.getStoryUuid(), "purchase_with_xyg", data)
        .flowOn(Dispatchers.IO)
        .catchApiErrorWithHandler { message, code -> handleChapterPaymentResult(fragment, data, message, code) }
        .collect(ChapterPaymentCollector(fragment))
}

fun handleChapterPaymentResult(fragment: AIIFReaderFragment, data: JsonObject?, message: String, code: Int) {
    LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
    // Code 105 opens the purchase dialog with request type story_unlock; any other code toasts the
    // message.
    if (code == 105) {
        BuyXygFragmentDialog
            .newInstance(data, requestType = "story_unlock")
            .showIfAbsent(BuyXygFragmentDialog::class.java, fragment.childFragmentManager)
    } else {
        ToastUtils.showToast(message)
    }
}
