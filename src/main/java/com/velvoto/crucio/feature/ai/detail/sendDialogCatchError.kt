package com.velvoto.crucio.feature.ai.detail

import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import dialogtools.DialogManager
import kotlinx.coroutines.flow.FlowCollector
import li.etc.skyhttpclient.exception.HttpException
import app.model.ugc.TransactionList as DialogTransactionList

/***
 * 错误码 107 时更新次数并弹出 AiChatCardPaymentDialog，其余错误只输出信息
 */
internal suspend fun FlowCollector<DialogTransactionList>.sendDialogCatchError(
    activity: AiMessageDetailActivity,
    e: Throwable,
) {
    // Unwraps the throwable first so wrapped API and HTTP failures reach the matching branch
    // below.
    val errorHandler = ApiErrorHandler
    val exception = errorHandler.unwrap(e)

    if (exception is ApiResponseException) {
        // Code 107 queues a chat count update and opens the payment dialog with type 1 and the
        // exception; the message is still shown as a toast afterwards.
        if (exception.code == 107) {
            WorkerManager.execute(
                AiChatCountUpdateWorker()
            )
            DialogManager.show(
                dialog = AiChatCardPaymentDialog.newInstance(
                    type = 1,
                    exception = exception
                ),
                dialogFragmentClass = AiChatCardPaymentDialog::class.java,
                fragmentManager = activity.supportFragmentManager,
                withSafe = false
            )
        }
        Logger.toast(exception.message)
    } else if (exception is HttpException) {
        // HTTP failures are shown through the handler's description rather than the raw message.
        Logger.toast(
            errorHandler.describe(
                exception
            )
        )
    } else {
        // Any other throwable only has its message shown as a toast.
        Logger.toast(exception.message)
    }
}
