/*
 * Flow collector that writes each emitted count into aiChatCountView on the fragment's binding.
 * emit casts the value to Number, so a non-numeric emission throws ClassCastException. It returns
 * Unit.INSTANCE directly and never suspends.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupChattingModelSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

// Shows the AI interaction count, or clears the text when the count is negative.
public final class AiInteractionCountCollector implements FlowCollector {
    public final AiChatGroupChattingModelSettingFragment fragment;

    public AiInteractionCountCollector(AiChatGroupChattingModelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        int count = ((Number) value).intValue();
        AiChatGroupChattingModelSettingFragment fragment = this.fragment;
        AiChatGroupChattingModelSettingFragment.Companion companion = AiChatGroupChattingModelSettingFragment.Companion;
        // For example, 12 shows as "AI互动：12点", 0 still shows the label, and -1 blanks the view.
        fragment.getBinding().aiChatCountView.setText(count >= 0 ? "AI互动：" + count + "点" : "");
        return Unit.INSTANCE;
    }
}
