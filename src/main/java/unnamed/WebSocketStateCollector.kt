package unnamed

import com.velvoto.crucio.base.network.ws2.BaseWebSocket2Manager.ConnectionState
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The AI reader's socket state: after a reconnect the story's channel is registered again
 * (AIIFReaderFragment.checkOrRegisterWebsocket, as onStart does).
 */
class WebSocketStateCollector(private val fragment: AIIFReaderFragment) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        if (value is ConnectionState.Connected && value.isReconnect) {
            fragment.checkOrRegisterWebsocket(null)
        }
    }
}
