/*
 * Zero-argument function whose result depends on the kind byte fixed at construction: it builds
 * one of the group chat detail activity's collaborators and hands each an inner-class object of
 * that activity or the activity's view model. Each invoke call creates a new object, so any
 * caching is up to the caller.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailMenubarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailSendbarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailToolbarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_group.websocket.AiChatGroupDetailWebSocketProcessor;

import kotlin.jvm.functions.Function0;

public final class AiChatGroupBinderFactory implements Function0 {
    /**
     * Selects the branch in invoke: 0 gives the toolbar binder, 1 the menubar binder, 2 the
     * sendbar binder, and any other value the web socket processor.
     */
    public final byte kind;
    public final AiChatGroupDetailActivity activity;

    public AiChatGroupBinderFactory(AiChatGroupDetailActivity aiChatGroupDetailActivity, byte b) {
        this.kind = b;
        this.activity = aiChatGroupDetailActivity;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        AiChatGroupDetailActivity aiChatGroupDetailActivity = this.activity;
        switch (b) {
            case 0:
                AiChatGroupDetailActivity.Companion aiChatGroupDetailConstants = AiChatGroupDetailActivity.Companion;
                return new AiChatGroupDetailToolbarBinder(aiChatGroupDetailActivity.new MemberListener());
            case 1:
                AiChatGroupDetailActivity.Companion aiChatGroupDetailConstants2 = AiChatGroupDetailActivity.Companion;
                return new AiChatGroupDetailMenubarBinder(aiChatGroupDetailActivity.new GroupMenubarHostImpl());
            case 2:
                AiChatGroupDetailActivity.Companion aiChatGroupDetailConstants3 = AiChatGroupDetailActivity.Companion;
                return new AiChatGroupDetailSendbarBinder(aiChatGroupDetailActivity.new MentionPopupController());
            default:
                AiChatGroupDetailActivity.Companion aiChatGroupDetailConstants4 = AiChatGroupDetailActivity.Companion;
                // Every kind outside 0 to 2, negative bytes included, lands here and gets a
                // processor bound to the activity's view model.
                return new AiChatGroupDetailWebSocketProcessor(aiChatGroupDetailActivity.getViewModel());
        }
    }
}
