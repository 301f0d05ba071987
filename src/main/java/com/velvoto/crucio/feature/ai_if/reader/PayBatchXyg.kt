/*
 * Pays for a story batch through StoryApi.unlockedStory, running the request on the IO dispatcher.
 * API errors go to handleBatchPaymentResult, and emitted results go to BatchPaymentCollector,
 * which refreshes the reader.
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

suspend fun payBatchXyg(fragment: AIIFReaderFragment, batchUuid: String) {
    // The track config is sent with the request and is also passed to the purchase dialog if the
    // call fails.
    val data = fragment.viewModel.repository.uiState.config.track
    StoryApi.unlockedStory(fragment.viewModel.repository.getStoryUuid(), batchUuid, data)
        .flowOn(Dispatchers.IO)
        .catchApiErrorWithHandler { message, code -> handleBatchPaymentResult(fragment, data, message, code) }
        .collect(BatchPaymentCollector(fragment))
}

fun handleBatchPaymentResult(fragment: AIIFReaderFragment, data: JsonObject?, message: String, code: Int) {
    LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
    // Error code 105 opens BuyXygFragmentDialog with the track config and request type
    // story_batch; every other code shows the error message as a toast.
    if (code == 105) {
        BuyXygFragmentDialog
            .newInstance(data, requestType = "story_batch")
            .showIfAbsent(BuyXygFragmentDialog::class.java, fragment.childFragmentManager)
    } else {
        ToastUtils.showToast(message)
    }
}
