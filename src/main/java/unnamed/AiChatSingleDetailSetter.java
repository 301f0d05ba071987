/*
 * Function0 that writes its stored string into one of two fields of the single-chat detail view
 * model, chosen by the mode byte given at construction.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiChatSingleDetailSetter implements Function0 {
    public final byte mode;
    public final AiChatSingleDetailViewModel viewModel;
    public final String value;

    public AiChatSingleDetailSetter(AiChatSingleDetailViewModel aiChatSingleDetailViewModel, String value, byte mode) {
        this.mode = mode;
        this.viewModel = aiChatSingleDetailViewModel;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Mode 0 sets the input text. Any other mode value falls to the default branch and sets
        // the pending text, so modes 1 and 5 behave alike.
        switch (this.mode) {
            case 0:
                this.viewModel.inputText.setValue(this.value);
                return Unit.INSTANCE;
            default:
                this.viewModel.pendingText.setValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
