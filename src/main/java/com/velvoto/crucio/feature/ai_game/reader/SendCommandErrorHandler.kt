/*
 * Turns a failed send-command call into user feedback through ApiErrorHandler. Every message that
 * reaches the callback is shown as a toast, and code 107 first opens the chat-card payment dialog.
 */
package com.velvoto.crucio.feature.ai_game.reader

import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import unnamed.DialogUtil
import unnamed.showToast

class SendCommandErrorHandler(private val fragment: AiGameReaderFragment) {
    fun handle(e: Throwable) {
        // logError handles the plain-message path, while the lambda receives the message, code and
        // exception together.
        ApiErrorHandler.handleErrorWithCallback(e, this::logError) { message, code, exception ->
            when (code) {
                // 错误码 107 时弹出聊天卡支付弹窗
                107 -> {
                    // The dialog is built from the caught exception and shown on the parent
                    // fragment manager, and the toast below still follows it.
                    DialogUtil.showDialog(
                        AiChatCardPaymentDialog.newInstanceFromException(3, exception as ApiResponseException),
                        AiChatCardPaymentDialog::class.java,
                        fragment.parentFragmentManager
                    )
                }
            }

            (message as String?).showToast()
        }
    }

    private fun logError(message: String) {
        message.showToast()
    }
}
