/*
 * Collects values from a flow and writes each one into the fragment's descView. It returns Unit
 * without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DescriptionObserver implements FlowCollector {
    public final AiChatGroupSettingFragment fragment;

    public DescriptionObserver(AiChatGroupSettingFragment aiChatGroupSettingFragment) {
        this.fragment = aiChatGroupSettingFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Any emitted value other than a String or null fails in this cast.
        String str = (String) obj;
        AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
        this.fragment.getBinding().descView.setText(str);
        return Unit.INSTANCE;
    }
}
