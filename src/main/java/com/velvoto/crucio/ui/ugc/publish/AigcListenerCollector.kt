/*
 * Collects command events from the aigc flow; each event first triggers an AiNotifyRefreshEvent
 * update, then hands its transactions to the fragment's view model.
 */
package com.velvoto.crucio.ui.ugc.publish

import com.velvoto.crucio.base.viewmodel.AiNotifyRefreshEvent
import kotlinx.coroutines.flow.FlowCollector
import mb.CommandEvent

class AigcListenerCollector(
    private val fragment: UgcPublish2Fragment
) : FlowCollector<CommandEvent> {

    override suspend fun emit(value: CommandEvent) = onAigcTransactions(value)

    suspend fun onAigcTransactions(event: CommandEvent) {
        AiNotifyRefreshEvent.update()

        val model = fragment.getViewModel()
        model.updateTransactions(event.transactions)
    }
}
