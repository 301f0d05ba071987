/*
 * Flow collector tied to one AI chat group setting fragment. Each emitted value is cast to
 * AiChatChattingModelBean, and its name is written into the fragment binding's nameView. Unit is
 * then returned so collection goes on.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatGroupTitleCollector implements FlowCollector {
    public final AiChatGroupSettingFragment fragment;

    public AiChatGroupTitleCollector(AiChatGroupSettingFragment aiChatGroupSettingFragment) {
        this.fragment = aiChatGroupSettingFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // Any emitted value of another type throws ClassCastException here, before the view is
        // touched.
        AiChatChattingModelBean aiChatChattingModelBean = (AiChatChattingModelBean) value;
        AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
        this.fragment.getBinding().nameView.setText(aiChatChattingModelBean.getName());
        return Unit.INSTANCE;
    }
}
