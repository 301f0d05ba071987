package unnamed

import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.feature.home.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

/** A new private message arriving over the socket refreshes the notify counts (and so the badge). */
class HomeWebSocketFlowCollector(private val fragment: HomeFragment) : FlowCollector<WsEvent.MessageThreadEvent.NewMessage> {
    override suspend fun emit(value: WsEvent.MessageThreadEvent.NewMessage) {
        fragment.notifyCountViewModel.fetchNotifyCounts()
    }
}
