/*
 * Reacts to each command event in a fixed order: it runs the optional caller step, queues a
 * chat-count update, broadcasts a refresh, and then passes the event's transactions to the view
 * model.
 */
package com.velvoto.crucio.ui.ai_game.reader

import kotlinx.coroutines.flow.FlowCollector
import model.CommandEvent
import com.velvoto.crucio.base.viewmodel.AiNotifyRefreshEvent

class SendCommendCollector(private val block: (suspend () -> Unit)?, private val fragment: AiGameReaderFragment) : FlowCollector<CommandEvent> {
    override suspend fun emit(value: CommandEvent) {
        block?.invoke()
        fragment.enqueueChatCountUpdate()
        AiNotifyRefreshEvent.notifyRefresh()
        fragment.viewModel.sendTransactions(value.transactions)
    }
}
