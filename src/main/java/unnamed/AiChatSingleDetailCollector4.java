/*
 * Collects URL strings from a flow and points the activity's web socket client at each one. It
 * takes the processor from the activity's webSocketProcessor holder, sets the client's URL, then
 * calls connect. Every emission repeats this on the same client object.
 */
package unnamed;

import com.velvoto.crucio.base.network.ws.BaseWebSocketManager;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single.websocket.AiChatSingleDetailWebSocketProcessor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatSingleDetailCollector4 implements FlowCollector {
    public final AiChatSingleDetailActivity activity;

    public AiChatSingleDetailCollector4(AiChatSingleDetailActivity aiChatSingleDetailActivity) {
        this.activity = aiChatSingleDetailActivity;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        String url = (String) item;
        AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
        AiChatSingleDetailWebSocketProcessor value = this.activity.webSocketProcessor.getValue();
        // These getClass calls serve only as null checks. A null processor or URL, or the null
        // client checked below, throws NullPointerException before setUrl runs.
        value.getClass();
        url.getClass();
        BaseWebSocketManager baseWebSocketManager = value.getWebSocketClient();
        baseWebSocketManager.getClass();
        baseWebSocketManager.setUrl(url);
        baseWebSocketManager.connect();
        return Unit.INSTANCE;
    }
}
