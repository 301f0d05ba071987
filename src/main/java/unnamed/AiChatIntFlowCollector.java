/*
 * Turns each emitted integer into the AI-chat count label on the setting fragment's binding, then
 * completes the emit with Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleChattingModelSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatIntFlowCollector implements FlowCollector {
    public final AiChatSingleChattingModelSettingFragment fragment;

    public AiChatIntFlowCollector(AiChatSingleChattingModelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        int i = ((Number) o).intValue();
        AiChatSingleChattingModelSettingFragment.Companion companion = AiChatSingleChattingModelSettingFragment.Companion;
        // Negative values clear the label. Zero and above are passed with the two fixed strings to
        // ComposeUtils.concatIntAndString; for example, 5 is sent along with "AI互动：" and "点".
        String text = i >= 0 ? ComposeUtils.concatIntAndString(i, "AI互动：", "点") : "";
        this.fragment.getBinding().aiChatCountView.setText(text);
        return Unit.INSTANCE;
    }
}
