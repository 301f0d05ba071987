/*
 * Copies each Boolean a flow emits onto the settings switch of the held fragment, reaching the
 * switch through getBinding25.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatSettingCheckCollector implements FlowCollector {
    public final AiChatSingleSettingFragment fragment;

    public AiChatSettingCheckCollector(AiChatSingleSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Unboxing throws if the flow emits null or a value that is not a Boolean.
        boolean booleanValue = (Boolean) value;
        AiChatSingleSettingFragment.Companion companion = AiChatSingleSettingFragment.Companion;
        AiChatSingleSettingFragment aiChatSingleSettingFragment = fragment;
        // The switch is written only when it differs: emitting true while the switch is already
        // checked does nothing.
        if (aiChatSingleSettingFragment.getBinding25().settingSwitch.isChecked() != booleanValue) {
            aiChatSingleSettingFragment.getBinding25().settingSwitch.setChecked(booleanValue);
        }
        return Unit.INSTANCE;
    }
}
