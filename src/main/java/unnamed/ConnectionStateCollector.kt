package unnamed

import com.velvoto.crucio.base.network.ws2.BaseWebSocket2Manager
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The global socket's connection state while the quest reader is resumed: after a reconnect the
 * dialogs sent meanwhile may have been missed, so the reader syncs them (as the AI game reader
 * does on its reconnect event). Other states change nothing.
 */
class ConnectionStateCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<BaseWebSocket2Manager.ConnectionState> {
    override suspend fun emit(value: BaseWebSocket2Manager.ConnectionState) {
        if (value is BaseWebSocket2Manager.ConnectionState.Connected && value.isReconnect) {
            fragment.syncUgcDialogs()
        }
    }
}
