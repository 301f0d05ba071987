/*
 * Collects an interaction count from a flow and writes it into the send bar's
 * interactionCountView, returning Unit.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailSendbarBinding;
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SendbarCountCollector implements FlowCollector {
    public final AiChatGroupDetailActivity activity;

    public SendbarCountCollector(AiChatGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        int count = ((Number) value).intValue();
        BaseBinder binder = this.activity.getSendbarBinder();
        ViewBinding b = binder.getBinding();
        // When the send bar binder has no binding, the value is dropped and nothing is retried.
        if (b != null) {
            IncludeAiChatGroupDetailSendbarBinding binding = (IncludeAiChatGroupDetailSendbarBinding) b;

            String result;
            // Zero and positive counts are formatted by ComposeUtils.concatIntAndString with the
            // two strings shown; a negative count sets the text to an empty string.
            if (count >= 0) {
                result = ComposeUtils.concatIntAndString(count, "AI互动：", "点");
            } else {
                result = "";
            }

            binding.interactionCountView.setText(result);
        }

        return Unit.INSTANCE;
    }
}
