/*
 * Extension functions on UgcPublish2Fragment for the aigc flow. Start and completion turn the view
 * model's sending flag on and off. Errors are parsed and shown as a toast, and response code 107
 * also opens a payment dialog.
 */
package com.velvoto.crucio.ui.ugc.publish

import com.velvoto.crucio.network.exception.ApiExceptionHelper
import com.velvoto.crucio.network.exception.ApiResponseException
import com.velvoto.crucio.ui.ai.payment.AiChatCardPaymentDialog
import app.util2.DialogUtils as DialogHelper
import li.etc.skyhttpclient.exception.HttpException
import unnamed.ToastHelper as ToastUtil

fun UgcPublish2Fragment.aigcStart() {
    getViewModel().setSending(true)
}

fun UgcPublish2Fragment.aigcCompletion() {
    getViewModel().setSending(false)
}

fun UgcPublish2Fragment.aigcError(e: Throwable) {
    val apiException = ApiExceptionHelper.parse(e)

    if (apiException is ApiResponseException) {
        // For code 107 the payment dialog is shown in addition to the toast below, not instead of
        // it.
        if (apiException.code == 107) {
            DialogHelper.showDialog(
                AiChatCardPaymentDialog.newInstance(sourceType = 2, exception = apiException),
                AiChatCardPaymentDialog::class.java,
                parentFragmentManager,
                false
            )
        }
        ToastUtil.show(apiException.message)
    } else if (apiException is HttpException) {
        // HTTP failures take their toast text from parseHttp rather than from the exception
        // message.
        ToastUtil.show(ApiExceptionHelper.parseHttp(apiException))
    } else {
        ToastUtil.show(apiException.message)
    }
}
