/*
 * On each send result, posts the refresh event first, then updates the message ViewModel's
 * transactions and refreshes the adapter. Unlike the reset collector, it does not refresh the
 * footer.
 */
package com.velvoto.crucio.ui.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import transaction.CommandEvent
import com.velvoto.crucio.base.viewmodel.AiNotifyRefreshEvent

/**
 * 处理 sendDialog 的结果。
 */
class SendDialogCollector(private val activity: AiMessageDetailActivity) : FlowCollector<CommandEvent> {
    override suspend fun emit(value: CommandEvent) {
        AiNotifyRefreshEvent.post()

        activity.messageViewModel.updateTransactions(value.transactions)
        activity.adapter.refresh()
    }
}
