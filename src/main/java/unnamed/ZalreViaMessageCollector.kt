/*
 * Forwards chat socket events to the reader's view model. Events for any other story are dropped.
 * Transactions are offered to the view model, and stream completion ends the streaming response.
 * All other chat event kinds are ignored.
 */
package unnamed

import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import kotlinx.coroutines.flow.FlowCollector

class ZalreViaMessageCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<WsEvent.ChatEvent> {
    override suspend fun emit(value: WsEvent.ChatEvent) {
        if (value.storyUuid != fragment.viewModel.repository.storyUuid) {
            return
        }

        if (value is WsEvent.ChatEvent.ChatTransactions) {
            fragment.viewModel.offerTransactions(value.transactions)
        } else if (value is WsEvent.ChatEvent.ChatStreamCompleted) {
            fragment.viewModel.streamingResponseCompleted()
        }
    }
}
