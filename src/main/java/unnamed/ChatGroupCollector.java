/*
 * Collects URL strings from a flow for the group chat detail screen. Each emitted value is set as
 * the URL of the socket manager held by the activity's web socket processor, and a connect is
 * started, so every emission points that same manager at a new address.
 */
package unnamed;

import com.velvoto.crucio.base.network.ws.BaseWebSocketManager;
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_group.websocket.AiChatGroupDetailWebSocketProcessor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ChatGroupCollector implements FlowCollector {
    public final AiChatGroupDetailActivity activity;

    public ChatGroupCollector(AiChatGroupDetailActivity aiChatGroupDetailActivity) {
        this.activity = aiChatGroupDetailActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        String str = (String) obj;
        AiChatGroupDetailActivity.Companion aiChatGroupDetailConstants = AiChatGroupDetailActivity.Companion;
        AiChatGroupDetailWebSocketProcessor aiChatGroupDetailWebSocketProcessor = this.activity.getWebSocketProcessor();
        // getClass is used as a null check: a null processor or a null URL throws
        // NullPointerException before setUrl runs.
        aiChatGroupDetailWebSocketProcessor.getClass();
        str.getClass();
        BaseWebSocketManager socketManager = aiChatGroupDetailWebSocketProcessor.getSocketManager();
        socketManager.setUrl(str);
        socketManager.connect();
        // Returning Unit directly means emit never suspends.
        return Unit.INSTANCE;
    }
}
