/*
 * Handles a failed chat send. It dismisses the loading dialog and marks chat state for refresh. It
 * then hands the error to ApiErrorHandler, and both of its callbacks end by toasting the message.
 */
package com.velvoto.crucio.feature.story.story

import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.DialogShowKt
import unnamed.ToastUtils

internal object SendChatErrorHandler {
    fun handle(
        activity: StoryActivity,
        callback: StoryActivity.BottomBarComponentCallback,
        e: Throwable,
    ) {
        LoadingDialogFragment.dismiss(activity.supportFragmentManager)
        // Done before the error is classified, so it runs for every failure.
        callback.onSendFinished()

        ApiErrorHandler.handleErrorWithCallback(e, { message -> reportError(message as String?) }) { message, errorCode, exception ->
            if (errorCode == 107) {
                // For code 107 the payment dialog opens unless one is already showing. The
                // exception must then be an ApiResponseException or the cast fails, and the toast
                // still follows.
                DialogShowKt.showIfAbsent(
                    AiChatCardPaymentDialog.newInstanceFromException(3, exception as ApiResponseException),
                    AiChatCardPaymentDialog::class.java,
                    activity.supportFragmentManager
                )
            }
            reportError(message as String?)
        }
    }

    private fun reportError(message: String?) {
        ToastUtils.showToast(message)
    }
}
