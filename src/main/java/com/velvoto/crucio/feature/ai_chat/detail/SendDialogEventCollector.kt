/*
 * Collects reply events from a send. For each event it broadcasts a chat refresh notice, hands the
 * result to the detail ViewModel and then clears the reply ViewModel's sending state.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import com.velvoto.crucio.base.viewmodel.AiNotifyRefreshEvent
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatReplyEvent

class SendDialogEventCollector(private val activity: AiChatDetailActivity) : FlowCollector<AiChatReplyEvent> {
  override suspend fun emit(event: AiChatReplyEvent) {
    handleEvent(event)
  }

  private suspend fun handleEvent(event: AiChatReplyEvent) {
    // 发通知
    AiNotifyRefreshEvent.sendChat()
    activity.aiDetailViewModel.onSendSuccess(event.result())
    // The sending flag is cleared before onReplySent, the same order SendDialogErrorHandler uses
    // when a send fails.
    activity.chatReplyViewModel.setSending(false)
    activity.chatReplyViewModel.onReplySent()
  }
}
