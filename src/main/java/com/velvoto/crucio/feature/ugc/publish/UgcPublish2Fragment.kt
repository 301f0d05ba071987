/*
 * Runs three repository or caller flows for the publish screen: an audio upload, an AIGC result
 * flow and a story-background delete. For the first two, the send bar shows loading while the flow
 * runs and API errors are turned into a shown message. flowOn(Dispatchers.IO) moves only the
 * upstream repository work to IO, so UI updates in onStart, onCompletion and collect run in the
 * caller's context.
 */
package com.velvoto.crucio.feature.ugc.publish

import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.tools.os.MessageHelper
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import od.AudioResult
import app.util2.DialogUtils as DialogHelper

private fun showError(message: String) {
    MessageHelper.showMessage(message)
}

/**
 * Code 107 opens the payment dialog first and then still shows the message; any other code only
 * shows the message.
 */
private fun handleAigcError(fragment: UgcPublish2Fragment, message: String, code: Int, e: ApiResponseException) {
    if (code == 107) {
        DialogHelper.showDialog(
            AiChatCardPaymentDialog.newInstance(2, e),
            AiChatCardPaymentDialog::class.java,
            fragment.parentFragmentManager,
            false,
        )
    }
    showError(message)
}

class UgcPublish2Fragment {
    class SendBarCallback {
        suspend fun audioRecordSuccess(fragment: UgcPublish2Fragment, characterUuid: String, filePath: String, duration: Long) {
            // onCompletion runs on success, error or cancellation, so the loading state is always
            // cleared, and the result path reaches the send bar only on success.
            fragment.repository.uploadAudio(characterUuid, filePath, duration)
                .flowOn(Dispatchers.IO)
                .onStart { fragment.sendBar.setLoading(true) }
                .onCompletion { fragment.sendBar.setLoading(false) }
                .catchApiError(::showError)
                .collect { audioResult ->
                    fragment.sendBar.setAudioPath(audioResult.path)
                }
        }

        fun sendAigcListener(
            fragment: UgcPublish2Fragment,
            flow: Flow<AudioResult>,
        ): Flow<AudioResult> {
            // Returns a cold flow, so nothing runs and no loading appears until the caller
            // collects it; because catch sits after onCompletion, loading is cleared before the
            // error is handled.
            return flow
                .onStart { fragment.sendBar.setLoading(true) }
                .onCompletion { fragment.sendBar.setLoading(false) }
                .catch { e ->
                    ApiErrorHandler.handle(e, ::showError) { message, code, apiException ->
                        handleAigcError(fragment, message, code, apiException)
                    }
                }
        }
    }

    class MoreItemCallback {
        suspend fun storyBackgroundDelete(fragment: UgcPublish2Fragment) {
            // The empty onStart shows no loading here, and clearStoryBackground runs once for each
            // value the delete flow emits.
            fragment.repository.deleteStoryBackground()
                .flowOn(Dispatchers.IO)
                .onStart { }
                .catchApiError(::showError)
                .collect { fragment.clearStoryBackground() }
        }
    }
}
