package com.velvoto.crucio.ui.ai.detail

import com.velvoto.crucio.tools.viewmodel.AiNotifyRefreshEvent
import kotlinx.coroutines.flow.FlowCollector
import transaction.CommandEvent

/**
 * 处理 sendDialog 的结果。
 */
class SendDialogCollector(private val activity: AiMessageDetailActivity) : FlowCollector<CommandEvent> {
    override suspend fun emit(value: CommandEvent) {
        // Posts the refresh event before updating transactions and refreshing the adapter.
        AiNotifyRefreshEvent.post()

        activity.messageViewModel.updateTransactions(value.transactions)
        activity.adapter.refresh()
    }
}
