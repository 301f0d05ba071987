/*
 * Watches web socket connection states for the reader fragment. Only a Connected state marked as a
 * reconnect does anything: it sends an AiInteractiveStory event carrying the story uuid from the
 * fragment's repository. syncUgcDialogs is then called only if send returns true. Every other
 * state is ignored, and emit returns Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.base.network.ws2.BaseWebSocket2Manager;
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager;
import com.velvoto.crucio.base.network.ws2.WebSocket2Event;
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class WsMessageCollector implements FlowCollector {
    public final ZalreViaReaderFragment fragment;

    public WsMessageCollector(ZalreViaReaderFragment zalreViaReaderFragment) {
        this.fragment = zalreViaReaderFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The flow must emit ConnectionState values, because anything else throws
        // ClassCastException here.
        BaseWebSocket2Manager.ConnectionState connectionState = (BaseWebSocket2Manager.ConnectionState)value;
        // Re-subscribe to the current story once the socket has reconnected.
        if (connectionState instanceof BaseWebSocket2Manager.ConnectionState.Connected && ((BaseWebSocket2Manager.ConnectionState.Connected)connectionState).isReconnect()) {
            GlobalWebSocketManager globalWebSocketManager = GlobalWebSocketManager.Companion.getInstance();
            ZalreViaReaderFragment zalreViaReaderFragment = this.fragment;
            // The uuid is read at each reconnect, so the event carries the repository's value at
            // that moment.
            String storyUuid = zalreViaReaderFragment.getViewModel().getRepository().getStoryUuid();
            if (globalWebSocketManager.send(new WebSocket2Event.AiInteractiveStory(storyUuid))) {
                zalreViaReaderFragment.syncUgcDialogs();
            }
        }
        return Unit.INSTANCE;
    }
}
