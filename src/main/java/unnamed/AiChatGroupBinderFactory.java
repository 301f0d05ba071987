package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailMenubarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailSendbarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailToolbarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_group.websocket.AiChatGroupDetailWebSocketProcessor;

import kotlin.jvm.functions.Function0;

public final class AiChatGroupBinderFactory implements Function0 {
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
                AiChatGroupDetailActivity.AiChatGroupDetailConstants aiChatGroupDetailConstants = AiChatGroupDetailActivity.Companion;
                return new AiChatGroupDetailToolbarBinder(aiChatGroupDetailActivity.new ToolbarCallback());
            case 1:
                AiChatGroupDetailActivity.AiChatGroupDetailConstants aiChatGroupDetailConstants2 = AiChatGroupDetailActivity.Companion;
                return new AiChatGroupDetailMenubarBinder(aiChatGroupDetailActivity.new MenubarCallback());
            case 2:
                AiChatGroupDetailActivity.AiChatGroupDetailConstants aiChatGroupDetailConstants3 = AiChatGroupDetailActivity.Companion;
                return new AiChatGroupDetailSendbarBinder(aiChatGroupDetailActivity.new SendbarCallback());
            default:
                AiChatGroupDetailActivity.AiChatGroupDetailConstants aiChatGroupDetailConstants4 = AiChatGroupDetailActivity.Companion;
                return new AiChatGroupDetailWebSocketProcessor(aiChatGroupDetailActivity.getViewModel());
        }
    }
}
