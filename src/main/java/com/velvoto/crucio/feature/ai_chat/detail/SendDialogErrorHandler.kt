/*
 * Cleans up after a failed send: it drops the activity's send job, reports the error to the detail
 * ViewModel and turns off the sending flag.
 */
package com.velvoto.crucio.feature.ai_chat.detail

/**
 * 处理错误信息
 */
internal class SendDialogErrorHandler(
  private val activity: AiChatDetailActivity,
) {
  suspend operator fun invoke(e: Throwable) {
    activity.sendDialogJob = null
    activity.aiDetailViewModel.onSendError(e)
    activity.chatReplyViewModel.setSending(false)
  }
}
