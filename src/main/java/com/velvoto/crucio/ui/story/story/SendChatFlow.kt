/*
 * Sends a chat request through the story repository and binds each reply to the dialog composite.
 * Failures are caught inside the flow: loading is dismissed and a toast shows the message, and API
 * code 107 also opens the chat card payment dialog. Each emitted reply refreshes the notify event,
 * dismisses loading, clears the bottom bar input and is bound through the callback's delegate.
 */
package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.base.viewmodel.AiNotifyRefreshEvent
import com.velvoto.crucio.network.exception.ApiExceptionHelper
import com.velvoto.crucio.network.exception.ApiResponseException
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.ui.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import unnamed.DialogComposite
import app.util2.DialogUtils as DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.skyhttpclient.exception.HttpException
import unnamed.ToastHelper as ToastUtil

suspend fun sendChat(
    activity: StoryActivity,
    params: JsonRequestParams,
    callback: StoryActivity.BottomBarComponentCallback,
    composite: DialogComposite
) {
    // flowOn moves only the upstream request to IO; catch and collect run in the caller's context.
    val flow = activity.storyDataRepository.requestChat(params)
        .flowOn(Dispatchers.IO)
        .catch { throwable ->
            LoadingDialogFragment.dismiss(activity.supportFragmentManager)
            callback.dismissLoading()
            val unwrap = ApiExceptionHelper.unwrap(throwable)
            if (unwrap is ApiResponseException) {
                // Code 107 shows the payment dialog, then still reaches the toast below.
                if (unwrap.code == 107) {
                    // 弹出充话聊天卡
                    val dialog = AiChatCardPaymentDialog.create(3, unwrap)
                    DialogHelper.showDialog(dialog, AiChatCardPaymentDialog::class.java, activity.supportFragmentManager, false)
                }
                ToastUtil.show(unwrap.message)
            } else if (unwrap is HttpException) {
                ToastUtil.show(ApiExceptionHelper.httpMessage(unwrap))
            } else {
                ToastUtil.show(unwrap.message)
            }
        }

    flow.collect {
        AiNotifyRefreshEvent.update()
        LoadingDialogFragment.dismiss(activity.supportFragmentManager)
        activity.bottomBar.clearInput()
        callback.delegate.bindComposite(composite, it)
        callback.dismissLoading()
    }

}
