/*
 * Reports a failed send to the user by first unwrapping the error and then handling it by type. A
 * response error always shows its own message. Code 107 also queues a chat-count update and opens
 * the card payment dialog. An HTTP error gets a message built by the helper, and any other error
 * shows its own message.
 */
package com.velvoto.crucio.ui.ai.detail

import com.velvoto.crucio.network.exception.ApiExceptionHelper
import com.velvoto.crucio.network.exception.ApiResponseException
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.ui.ai.payment.AiChatCardPaymentDialog
import app.util2.DialogUtils as DialogHelper
import kotlinx.coroutines.flow.FlowCollector
import li.etc.skyhttpclient.exception.HttpException
import unnamed.ToastHelper as ToastUtil
import transaction.CommandEvent

/**
 * 处理 sendDialog 的错误。
 */
class SendDialogErrorHandler(private val activity: AiMessageDetailActivity) {
    suspend operator fun invoke(collector: FlowCollector<CommandEvent>, e: Throwable) {
        // The type checks below run on the unwrapped value, not on e itself.
        when (val throwable = ApiExceptionHelper.unwrap(e)) {
            is ApiResponseException -> {
                // 错误码 107 时更新聊天次数并弹出付费窗口
                if (throwable.code == 107) {
                    WorkerManager.enqueue(AiChatCountUpdateWorker())

                    DialogHelper.showDialog(
                        AiChatCardPaymentDialog.newInstance(1, throwable),
                        AiChatCardPaymentDialog::class.java,
                        activity.supportFragmentManager,
                        false
                    )
                }
                // This runs for every response error, including code 107, so the toast appears
                // alongside the payment dialog.
                ToastUtil.show(throwable.message)
            }

            is HttpException -> {
                val message = ApiExceptionHelper.message(throwable)
                ToastUtil.show(message)
            }

            else -> {
                ToastUtil.show(throwable.message)
            }
        }
    }
}
