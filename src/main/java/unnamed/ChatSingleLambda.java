/*
 * Runs one of three no-argument actions for a chat message, chosen by the variant byte. Variants 0
 * and 1 call the view model's removeMessage with the dialog uuid; variant 1 also passes the
 * activity's lifecycle scope and a new variant-2 instance of this class as the callback. Variant 2
 * writes the dialog text into the send bar's edit field. Every variant returns Unit.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatSingleLambda implements Function0 {
    public final byte variant;
    public final AiChatSingleDetailActivity activity;
    public final AiChatItemModel.Chat chat;

    public ChatSingleLambda(AiChatSingleDetailActivity aiChatSingleDetailActivity, AiChatItemModel.Chat chat, byte b) {
        this.variant = b;
        this.activity = aiChatSingleDetailActivity;
        this.chat = chat;
    }

    @Override
    public final Object invoke() {
        BaseBinder sendbarBinder;
        switch (this.variant) {
            case 0:
                // Passes no scope and no callback, unlike variant 1.
                this.activity.getViewModel2().removeMessage(null, this.chat.getDialog().getUuid(), null);
                break;
            case 1:
                this.activity.getViewModel2().removeMessage(LifecycleOwnerKt.getLifecycleScope(this.activity), this.chat.getDialog().getUuid(), new ChatSingleLambda(this.activity, this.chat, (byte) 2));
                break;
            default:
                AiChatSingleDetailActivity aiChatSingleDetailActivity = this.activity;
                sendbarBinder = aiChatSingleDetailActivity.getSendbarBinder();
                String content = this.chat.getDialog().getText();
                content.getClass();
                ViewBinding viewBinding = sendbarBinder.getBinding();
                // With no binding attached, the text is not written anywhere.
                if (viewBinding != null) {
                    IncludeAiChatSingleDetailSendbarBinding includeAiChatSingleDetailSendbarBinding = (IncludeAiChatSingleDetailSendbarBinding) viewBinding;
                    includeAiChatSingleDetailSendbarBinding.editView.setText(content);
                    // Puts the caret after the last character; for the text "hello" the selection
                    // index is 5.
                    includeAiChatSingleDetailSendbarBinding.editView.setSelection(content.length());
                    Unit unit = Unit.INSTANCE;
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
