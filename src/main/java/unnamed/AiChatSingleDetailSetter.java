package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Writes value into one of two view-model fields. Mode 0 sets inputText and any other mode sets
 * pendingText.
 */
public final class AiChatSingleDetailSetter implements Function0 {
    public final byte mode;
    public final AiChatSingleDetailViewModel viewModel;
    public final String value;

    public AiChatSingleDetailSetter(AiChatSingleDetailViewModel aiChatSingleDetailViewModel, String str, byte b1) {
        this.mode = b1;
        this.viewModel = aiChatSingleDetailViewModel;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                AiChatSingleDetailViewModel aiChatSingleDetailViewModel = this.viewModel;
                String str = this.value;
                aiChatSingleDetailViewModel.inputText.setValue(str);
                return Unit.INSTANCE;
            default:
                AiChatSingleDetailViewModel aiChatSingleDetailViewModel2 = this.viewModel;
                String str2 = this.value;
                aiChatSingleDetailViewModel2.pendingText.setValue(str2);
                return Unit.INSTANCE;
        }
    }
}
