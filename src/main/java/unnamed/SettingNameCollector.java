/*
 * Collects name strings from a flow and writes each one into the setting fragment's nameView. As a
 * result, the latest emitted name is the one on screen.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SettingNameCollector implements FlowCollector {
    public final AiChatSingleSettingFragment fragment;

    public SettingNameCollector(AiChatSingleSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        String str = (String) item;
        AiChatSingleSettingFragment.Companion companion = AiChatSingleSettingFragment.Companion;
        // The binding is fetched on every emission, and the emitted String is passed to setText
        // unchanged.
        this.fragment.getBinding().nameView.setText(str);
        return Unit.INSTANCE;
    }
}
