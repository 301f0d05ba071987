/*
 * Collects a boolean flow and hides the setting page's VIP view when the value is true, showing it
 * when false.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleChattingModelSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class VisibilityCollector2 implements FlowCollector {
    public final AiChatSingleChattingModelSettingFragment fragment;

    public VisibilityCollector2(AiChatSingleChattingModelSettingFragment aiChatSingleChattingModelSettingFragment) {
        this.fragment = aiChatSingleChattingModelSettingFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AiChatSingleChattingModelSettingFragment.Companion companion = AiChatSingleChattingModelSettingFragment.Companion;
        View view = this.fragment.getBinding().vipView;
        view.getClass();
        // 8 is View.GONE and 0 is View.VISIBLE, so true removes the view from layout rather than
        // only making it invisible; a null value throws on unboxing.
        view.setVisibility(((Boolean) obj).booleanValue() ? 8 : 0);
        return Unit.INSTANCE;
    }
}
