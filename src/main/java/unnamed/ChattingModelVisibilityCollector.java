/*
 * Collects a boolean flow for a group chatting-model settings fragment and shows or hides the
 * fragment's VIP view on each emitted value.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupChattingModelSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ChattingModelVisibilityCollector implements FlowCollector {
    public final AiChatGroupChattingModelSettingFragment fragment;

    public ChattingModelVisibilityCollector(AiChatGroupChattingModelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        boolean hidden = (Boolean) value;
        AiChatGroupChattingModelSettingFragment.Companion companion = AiChatGroupChattingModelSettingFragment.Companion;
        View view = fragment.getBinding().vipView;
        view.getClass();
        // 0 is View.VISIBLE and 8 is View.GONE: true hides the view and frees its layout space,
        // false shows it.
        view.setVisibility(!hidden ? 0 : 8);
        // Returning Unit at once means this collector never suspends.
        return Unit.INSTANCE;
    }
}
