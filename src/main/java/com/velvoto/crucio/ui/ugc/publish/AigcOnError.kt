/*
 * Turns a failure from the AI dialog flow into user feedback: API and HTTP errors become an
 * ApiResponseException whose code and message drive the response, and any other error just shows
 * its own message.
 */
package com.velvoto.crucio.ui.ugc.publish

import com.velvoto.crucio.network.exception.ApiErrorHandler
import com.velvoto.crucio.network.exception.ApiResponseException
import com.velvoto.crucio.ui.ai.payment.AiChatCardPaymentDialog
import li.etc.skyhttpclient.exception.HttpException
import app.util2.DialogUtils as DialogHelper
import unnamed.ToastUtils

internal class AigcOnError(private val fragment: UgcPublish2Fragment) {
    suspend fun invoke(error: Throwable) {
        // Null means the error is neither an API nor an HTTP error, so only its raw message is
        // shown.
        val e: ApiResponseException? = when (error) {
            is ApiResponseException -> error
            is HttpException -> ApiErrorHandler.convertHttpException(error)
            else -> null
        }
        if (e != null) {
            // Code 107 opens the AI chat card payment dialog
            if (e.code == 107) {
                DialogHelper.showDialog(
                    AiChatCardPaymentDialog.newInstance(e),
                    AiChatCardPaymentDialog::class.java,
                    fragment.parentFragmentManager,
                    false,
                )
            }
            // The toast still shows when the code-107 dialog opens.
            ToastUtils.show(e.message)
        } else {
            ToastUtils.show(error.message)
        }
    }
}
